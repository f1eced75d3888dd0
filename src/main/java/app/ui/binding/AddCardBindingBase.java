/*
 * Declares the data-binding shape of a card entry form. The constructor takes the root view plus
 * fifteen child views and keeps each one in a public final field, so screen code can reach views
 * directly instead of looking them up. The 8 passed to the ViewDataBinding constructor is the
 * number of observable slots a subclass may register, and AddCardBindingImpl registers slots 0
 * through 7. The viewModel field only holds the model; subclasses assign it inside setViewModel,
 * which is also where they schedule rebinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.elmetec.android.xealnfc.core.customview.AutoFillableTextInput;
import com.elmetec.android.xealnfc.ui.addCard.AddCardViewModel;
import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public abstract class AddCardBindingBase extends ViewDataBinding {
  public AddCardBindingBase(DataBindingComponent _bindingComponent, View _root,
      AutoFillableTextInput numberInput, TextInputLayout numberLayout,
      ConstraintLayout formLayout, TextView expiryLabel, TextInputEditText expiryInput,
      TextInputLayout expiryLayout, TextView cvvLabel, TextInputEditText cvvInput,
      TextInputLayout cvvLayout, View divider, FrameLayout progressContainer,
      PrimaryButton primaryButton, Button skipButton, TextInputEditText nameInput,
      TextInputLayout nameLayout) {
    super(_bindingComponent, _root, 8);
    this.numberInput = numberInput;
    this.numberLayout = numberLayout;
    this.formLayout = formLayout;
    this.expiryLabel = expiryLabel;
    this.expiryInput = expiryInput;
    this.expiryLayout = expiryLayout;
    this.cvvLabel = cvvLabel;
    this.cvvInput = cvvInput;
    this.cvvLayout = cvvLayout;
    this.divider = divider;
    this.progressContainer = progressContainer;
    this.primaryButton = primaryButton;
    this.skipButton = skipButton;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
  }

  public final AutoFillableTextInput numberInput;

  public final TextInputLayout numberLayout;

  public final ConstraintLayout formLayout;

  public final TextView expiryLabel;

  public final TextInputEditText expiryInput;

  public final TextInputLayout expiryLayout;

  public final TextView cvvLabel;

  public final TextInputEditText cvvInput;

  public final TextInputLayout cvvLayout;

  public final View divider;

  public final FrameLayout progressContainer;

  public final PrimaryButton primaryButton;

  public final Button skipButton;

  public final TextInputEditText nameInput;

  public final TextInputLayout nameLayout;

  /**
   * Assigning this field directly sets no dirty bit and requests no rebind, so views keep their
   * old values; setViewModel does both.
   */
  public AddCardViewModel viewModel;

  public static final int layoutId = 0;

  /**
   * AddCardBindingImpl's version stores the model, marks its viewModel dirty bit, notifies
   * variable id 3 and requests a rebind.
   */
  public abstract void setViewModel(AddCardViewModel viewModel);
}
