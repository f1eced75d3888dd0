/*
 * Declares the views of a sign-in choice screen (two secondary buttons, a SignInButton, a frame
 * container, and divider, spacer and footer views) and the view model that a subclass binds
 * through setViewModel. The static inflate lets the data binding library build the concrete
 * binding for the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.common.SignInButton;
import com.elmetec.android.xealnfc.ui.base.buttons.SecondaryButton;

import lordeLia.LordeLiaViewModel;

public abstract class SignInBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_VALUE;
    /**
     * Null until setViewModel is called on the concrete binding.
     */
    public LordeLiaViewModel viewModel;
    public final View dividerView;
    public final ConstraintLayout rootLayout;
    public final SecondaryButton primaryButton;
    public final SecondaryButton secondaryButton;
    public final View spacerView;
    public final FrameLayout frameContainer;
    public final SignInButton signInButton;
    public final View footerView;

    static {
        DEFAULT_VALUE = 0;
    }

    public SignInBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, View dividerView, ConstraintLayout rootLayout, SecondaryButton primaryButton, SecondaryButton secondaryButton, View spacerView, FrameLayout frameContainer, SignInButton signInButton, View footerView) {
        // One observable slot is reserved for a field of the view model; the view references are
        // final and set only here.
        super(bindingComponent, root, 1);
        this.dividerView = dividerView;
        this.rootLayout = rootLayout;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.spacerView = spacerView;
        this.frameContainer = frameContainer;
        this.signInButton = signInButton;
        this.footerView = footerView;
    }

    /**
     * Implementations store the model and schedule a rebind of the views that depend on it.
     */
    public abstract void setViewModel(LordeLiaViewModel viewModel);

    /** Inflates layout fragment_choose_sign_in and returns its binding (DataBindingUtil.inflate). */
    public static SignInBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.elmetec.android.xealnfc.R.layout.fragment_choose_sign_in, root, attachToRoot);
    }
}
