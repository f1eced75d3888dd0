/*
 * Declares the data-binding shape of a number entry form with a confirm button. It holds eight
 * child views, among them an AutoFillableTextInput and its TextInputLayout, as public final
 * fields, plus a PhoneViewModel slot that subclasses fill in setViewModel. The 5 passed to
 * ViewDataBinding is the number of observable slots an implementation may register. Screen code
 * gets an instance through the static inflate helper, which returns the implementation behind the
 * layout typed as this base.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.elmetec.android.xealnfc.core.customview.AutoFillableTextInput;
import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton;

import app.callbacks3.PhoneViewModel;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public abstract class SummaryBindingBase extends ViewDataBinding {
  public SummaryBindingBase(DataBindingComponent _bindingComponent, View _root,
      AutoFillableTextInput numberInput, TextInputLayout numberLayout,
      ConstraintLayout rootLayout, PrimaryButton confirmButton, View divider, TextView titleText,
      TextView subtitleText, TextView footerText) {
    super(_bindingComponent, _root, 5);
    this.numberInput = numberInput;
    this.numberLayout = numberLayout;
    this.rootLayout = rootLayout;
    this.confirmButton = confirmButton;
    this.divider = divider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  public final AutoFillableTextInput numberInput;

  public final TextInputLayout numberLayout;

  public final ConstraintLayout rootLayout;

  public final PrimaryButton confirmButton;

  public final View divider;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView footerText;

  public PhoneViewModel viewModel;

  public static final int layoutId = 0;

  /**
   * Implementations must store the model and schedule a rebind; assigning viewModel directly does
   * neither.
   */
  public abstract void setViewModel(PhoneViewModel viewModel);

    /** Inflates layout fragment_phone and returns its binding (DataBindingUtil.inflate). */
    public static SummaryBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the inflated view is
        // left unattached.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.elmetec.android.xealnfc.R.layout.fragment_phone, root, attachToRoot);
    }
}
