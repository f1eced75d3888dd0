/*
 * Base binding for the fragment_choose_sign_up layout. It holds the mapped views and the
 * ChooseSignUpViewModel vm, declares setViewModel for the subclass, and offers inflate as the
 * entry point. ToggleCardBindingImpl supplies the views from mapBindings slots and implements the
 * flag-driven binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.common.SignInButton;
import com.elmetec.android.xealnfc.ui.base.buttons.SecondaryButton;

import signup.ChooseSignUpViewModel;

public abstract class ToggleCardBinding extends androidx.databinding.ViewDataBinding
{
    public final ToggleButton enableToggle;
    public final ConstraintLayout frame;
    public final SecondaryButton googleSignIn;
    public final TextView headerText;
    public final FrameLayout root;
    public final View topDivider;
    public final View separator;
    public final View headerView;
    public final SignInButton signInButton;
    public static final int INCLUDE_INDEX = 0;
    /**
     * Set through setViewModel in the subclass and read on every binding pass and every click.
     */
    public ChooseSignUpViewModel vm;

    public ToggleCardBinding(final androidx.databinding.DataBindingComponent dataBindingComponent, final View view, final TextView headerText, final ToggleButton enableToggle, final View separator, final ConstraintLayout frame, final SecondaryButton googleSignIn, final View headerView, final FrameLayout root, final SignInButton signInButton, final View topDivider) {
        // 2 is the number of observables the subclass may register; it uses local ids 0 and 1 for
        // the loading LiveData and the parental-acceptance LiveData.
        super(dataBindingComponent, view, 2);
        this.headerText = headerText;
        this.enableToggle = enableToggle;
        this.separator = separator;
        this.frame = frame;
        this.googleSignIn = googleSignIn;
        this.headerView = headerView;
        this.root = root;
        this.signInButton = signInButton;
        this.topDivider = topDivider;
    }

    /**
     * Implementations store vm and mark the binding dirty, so the next pass re-reads both LiveData
     * values.
     */
    public abstract void setViewModel(final ChooseSignUpViewModel vm);

    /** Inflates layout fragment_choose_sign_up and returns its binding (DataBindingUtil.inflate). */
    public static ToggleCardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.elmetec.android.xealnfc.R.layout.fragment_choose_sign_up, root, attachToRoot);
    }
}
