package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton;

/** Binding of layout fragment_login: e-mail and password fields, the sign-in button and the secondary action. */
public abstract class FragmentLoginBinding extends ViewDataBinding {
    public final TextInputEditText loginEmailEditText;
    public final TextInputEditText loginPasswordEditText;
    public final PrimaryButton primaryButton;
    public final Button actionButton;

    /** Alpha of the primary button (the disabled look). */
    protected Float mPrimaryAlphaWorkaround;

    protected FragmentLoginBinding(DataBindingComponent bindingComponent, View root,
                                   TextInputEditText loginEmailEditText, TextInputEditText loginPasswordEditText,
                                   PrimaryButton primaryButton, Button actionButton) {
        super(bindingComponent, root, 0);
        this.loginEmailEditText = loginEmailEditText;
        this.loginPasswordEditText = loginPasswordEditText;
        this.primaryButton = primaryButton;
        this.actionButton = actionButton;
    }

    public abstract void setPrimaryAlphaWorkaround(Float primaryAlphaWorkaround);

    public Float getPrimaryAlphaWorkaround() {
        return mPrimaryAlphaWorkaround;
    }

    public static FragmentLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, com.elmetec.android.xealnfc.R.layout.fragment_login, root, attachToRoot);
    }

    public static FragmentLoginBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
