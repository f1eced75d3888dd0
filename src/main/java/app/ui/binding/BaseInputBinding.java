/*
 * Abstract base binding for the fragment_forgot_password layout that keeps a container, an
 * auto-fill input, a divider, a text view and an action button. Its static inflate returns
 * DataBindingUtil's binding for that layout under this type. Unlike the other base classes here,
 * it has no view model field and no setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elmetec.android.xealnfc.core.customview.AutoFillableTextInput;
import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

/**
 * Base binding for simple input screens.
 */
public abstract class BaseInputBinding extends ViewDataBinding {

    public static final int ZERO = 0;

    @NonNull
    public final AutoFillableTextInput autoFillInput;

    @NonNull
    public final PrimaryButton actionButton;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView titleText;

    public BaseInputBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
                            ConstraintLayout container, AutoFillableTextInput autoFillInput,
                            View divider, TextView titleText, PrimaryButton actionButton) {
        // No observable slots are reserved; ScrollFormBinding fills titleText with the view at its
        // slot 8.
        super(bindingComponent, root, 0);
        this.container = container;
        this.autoFillInput = autoFillInput;
        this.divider = divider;
        this.titleText = titleText;
        this.actionButton = actionButton;
    }

    /** Inflates layout fragment_forgot_password and returns its binding (DataBindingUtil.inflate). */
    public static BaseInputBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.elmetec.android.xealnfc.R.layout.fragment_forgot_password, root, attachToRoot);
    }
}
