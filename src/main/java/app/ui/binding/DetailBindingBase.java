/*
 * Declares the data-binding shape of a detail screen with a title, an avatar image and two
 * buttons. It holds six child views as public final fields, plus a DetailViewModel that
 * setViewModel assigns. The 2 passed to ViewDataBinding matches the two LiveData slots
 * DetailBindingImpl registers, titleResId and enableButton.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton;
import com.elmetec.android.xealnfc.ui.base.buttons.TertiaryButton;

import app.installation.coroutines.DetailViewModel;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public abstract class DetailBindingBase extends ViewDataBinding {
  public DetailBindingBase(DataBindingComponent _bindingComponent, View _root,
      TextView titleText, ConstraintLayout contentLayout, View divider,
      ShapeableImageView avatarImage, PrimaryButton primaryButton, TertiaryButton tertiaryButton) {
    super(_bindingComponent, _root, 2);
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.avatarImage = avatarImage;
    this.primaryButton = primaryButton;
    this.tertiaryButton = tertiaryButton;
  }

  public final TextView titleText;

  public final ConstraintLayout contentLayout;

  public final View divider;

  public final ShapeableImageView avatarImage;

  public final PrimaryButton primaryButton;

  public final TertiaryButton tertiaryButton;

  public DetailViewModel viewModel;

  public static final int layoutId = 0;

  /**
   * DetailBindingImpl's version also sets its viewModel dirty bit and requests a rebind.
   */
  public abstract void setViewModel(DetailViewModel viewModel);
}
