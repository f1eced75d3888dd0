/*
 * Declares the data-binding shape of a confirmation form with a code input and two buttons. It
 * holds eight child views as public final fields, plus a PhoneConfirmationViewModel slot that
 * subclasses fill in setViewModel. The 3 passed to ViewDataBinding is the number of observable
 * slots an implementation may register. Screen code gets an instance through the static inflate
 * helper, which returns the implementation behind the layout typed as this base.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton;
import com.elmetec.android.xealnfc.ui.base.buttons.TertiaryButton;

import app.callbacks3.PhoneConfirmationViewModel;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public abstract class ConfirmBindingBase extends ViewDataBinding {
  public ConfirmBindingBase(DataBindingComponent _bindingComponent, View _root,
      TextInputEditText codeInput, TextInputLayout codeLayout,
      ConstraintLayout rootLayout, PrimaryButton primaryButton, View divider,
      TertiaryButton secondaryButton, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, 3);
    this.codeInput = codeInput;
    this.codeLayout = codeLayout;
    this.rootLayout = rootLayout;
    this.primaryButton = primaryButton;
    this.divider = divider;
    this.secondaryButton = secondaryButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public final TextInputEditText codeInput;

  public final TextInputLayout codeLayout;

  public final ConstraintLayout rootLayout;

  public final PrimaryButton primaryButton;

  public final View divider;

  public final TertiaryButton secondaryButton;

  public final TextView titleText;

  public final TextView subtitleText;

  public PhoneConfirmationViewModel viewModel;

  public static final int layoutId = 0;

  public abstract void setViewModel(PhoneConfirmationViewModel viewModel);

    /** Inflates layout fragment_phone_confirmation and returns its binding (DataBindingUtil.inflate). */
    public static ConfirmBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the inflated view is
        // not added to it.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.elmetec.android.xealnfc.R.layout.fragment_phone_confirmation, root, attachToRoot);
    }
}
