/*
 * Binds a detail screen to a DetailViewModel with the dirty-flag scheme. Two LiveData fields,
 * titleResId in slot 0 and enableButton in slot 1, are observed, and executeBindings rewrites only
 * the views whose bits are set. The title text is built from a format resource and the model's
 * plain subTitleHtml field, and is rebuilt only when the model is set or on the first pass. Both
 * buttons send their clicks through onClick to the model's onButtonClick.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton;
import com.elmetec.android.xealnfc.ui.base.buttons.TertiaryButton;

import app.installation.coroutines.DetailViewModel;
import callback.ClickHandler;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import app.livedata.MutableBooleanLiveData;

public final class DetailBindingImpl extends DetailBindingBase implements ClickHandler.BindingClickHandler {
  public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

  static {
    // Slots 4 to 7 hold untagged views; slots 0 to 3 are the tagged content layout, title and two
    // buttons.
    VIEW_ID_MAP.put(2131362458, 4);
    VIEW_ID_MAP.put(2131362989, 5);
    VIEW_ID_MAP.put(2131362737, 6);
    VIEW_ID_MAP.put(2131362422, 7);
  }

  public final ClickHandler tertiaryClickListener;

  public final ClickHandler primaryClickListener;

  public DetailBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The bindings array has 8 slots, indices 0 to 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, VIEW_ID_MAP));
  }

  private DetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root,
            (TextView) bindings[1],
            (ConstraintLayout) bindings[0],
            (View) bindings[4],
            (ShapeableImageView) bindings[6],
            (PrimaryButton) bindings[3],
            (TertiaryButton) bindings[2]
    );
    this.titleText.setTag(null);
    this.contentLayout.setTag(null);
    this.primaryButton.setTag(null);
    this.tertiaryButton.setTag(null);
    root.setTag(2131362210, this);
    // Ids 1 and 2 are the sourceId values that onClick checks: 1 for the tertiary button and 2 for
    // the primary one.
    this.tertiaryClickListener = new ClickHandler(this, 1);
    this.primaryClickListener = new ClickHandler(this, 2);
    synchronized(this) {
      // Initial-binding bit 0x8; every view-writing mask below contains it, so the first pass sets
      // every view and attaches both click listeners.
      dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  /**
   * Slot 0 is titleResId and sets 0x1; slot 1 is enableButton and sets 0x2. Only fieldId 0 marks a
   * change, and any other slot returns false.
   */
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelTitleResId((MutableBooleanLiveData<java.lang.Integer>) object, fieldId);
      case 1 :
        return onChangeViewModelEnableButton((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelTitleResId(MutableBooleanLiveData<java.lang.Integer> ViewModelTitleResId, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelEnableButton(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEnableButton, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  /**
   * Both known source ids end in the same onButtonClick call with the clicked view, so only that
   * view tells the primary button from the tertiary one. Unknown ids and a null model do nothing.
   */
  @Override
  public final void onClick(int sourceId,
      android.view.View callbackArg_0) {
    if (sourceId != 1) {
      if (sourceId == 2) {
        DetailViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.onButtonClick(callbackArg_0);
          return;
        }
      }
    } else {
      DetailViewModel viewModel = this.viewModel;
      if (viewModel != null) {
        viewModel.onButtonClick(callbackArg_0);
      }
    }
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Snapshot and clear under the lock, so changes during the pass go into a new set of bits.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    DetailViewModel viewModel = this.viewModel;
    // viewModel.enableButton ? View.VISIBLE : View.GONE
    int viewModelEnableButtonBooleanTrueVISIBLEViewGONE;
    // viewModel.enableButton value
    boolean viewModelEnableButtonGet;
    // viewModel.titleResId value
    int viewModelTitleResIdValue;
    // String.format(title format, viewModel.subTitleHtml)
    java.lang.String titleTextValue = null;

    // 0xf is both observables, the model bit 0x4 and the initial bit 0x8; 0xd is titleResId's
    // section and 0xe is enableButton's.
    if ((dirtyFlags & 0xfL) != 0L) {
        if ((dirtyFlags & 0xdL) != 0L) {
                MutableBooleanLiveData viewModelTitleResId;
                if (viewModel != null) {
                    viewModelTitleResId = viewModel.titleResId;
                } else {
                    viewModelTitleResId = null;
                }
                updateLiveDataRegistration(0, viewModelTitleResId);
                // A null title id unboxes to 0.
                viewModelTitleResIdValue = safeUnbox(viewModelTitleResId != null ? (java.lang.Integer) viewModelTitleResId.getValue() : null);
        } else {
                viewModelTitleResIdValue = 0;
        }
        long enableButtonFlags = dirtyFlags & 0xeL;
        if (enableButtonFlags != 0L) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelEnableButton;
                if (viewModel != null) {
                    viewModelEnableButton = viewModel.enableButton;
                } else {
                    viewModelEnableButton = null;
                }
                updateLiveDataRegistration(1, viewModelEnableButton);
                // A null or unset enableButton unboxes to false, which gives GONE and disabled
                // below; true gives VISIBLE and enabled.
                viewModelEnableButtonGet = safeUnbox(viewModelEnableButton != null ? viewModelEnableButton.getValue() : null);
            if (enableButtonFlags != 0L) {
                if (viewModelEnableButtonGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                viewModelEnableButtonBooleanTrueVISIBLEViewGONE = ((viewModelEnableButtonGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        } else {
                viewModelEnableButtonGet = false;
                viewModelEnableButtonBooleanTrueVISIBLEViewGONE = 0;
        }
        // Mask 0xc holds no observable bit, so a change to subTitleHtml alone does not rebuild the
        // title. With no model, the format argument is null.
        if ((dirtyFlags & 0xcL) != 0L) {
                java.lang.String viewModelSubTitleHtml = null;
                if (viewModel != null) {
                    viewModelSubTitleHtml = viewModel.subTitleHtml;
                }
                titleTextValue = java.lang.String.format(this.titleText.getResources().getString(2132018826), viewModelSubTitleHtml);
        }
    } else {
        viewModelEnableButtonGet = false;
        viewModelEnableButtonBooleanTrueVISIBLEViewGONE = 0;
        viewModelTitleResIdValue = 0;
    }
    if ((dirtyFlags & 0xcL) != 0L) {
            this.titleText.setText(titleTextValue);
    }
    if ((dirtyFlags & 0x8L) != 0L) {
            this.primaryButton.setOnClickListener(this.primaryClickListener);
            this.tertiaryButton.setOnClickListener(this.tertiaryClickListener);
    }
    if ((dirtyFlags & 0xdL) != 0L) {
            // setText(int) treats titleResId as a string resource id, so the model's title id
            // becomes the primary button's label.
            this.primaryButton.setText(viewModelTitleResIdValue);
    }
    if ((dirtyFlags & 0xeL) != 0L) {
            // Enabled state and visibility both come from the one boolean, so a hidden tertiary
            // button is also disabled.
            this.tertiaryButton.setEnabled(viewModelEnableButtonGet);
            this.tertiaryButton.setVisibility(viewModelEnableButtonBooleanTrueVISIBLEViewGONE);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags == 0L) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Variable id 3 maps to the view model, the same id setViewModel passes to
    // notifyPropertyChanged.
    if (3 == variableId) {
      setViewModel((DetailViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public final void setViewModel(DetailViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // 0x4 is in every section mask except the click-listener one, so every model-derived value
      // is read again from the new model.
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(3);
    requestRebind();
  }

  // dirty flag
  public long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      0x1L: viewModel.titleResId
      0x2L: viewModel.enableButton
      0x4L: viewModel
      0x8L: initial binding
      0x10L / 0x20L: viewModel.enableButton true / false
    flag mapping end*/

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets to the initial bit alone, which attaches the click listeners again and
            // rewrites every view on the next pass.
            this.dirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
