/*
 * Binds a card entry form to an AddCardViewModel using the data-binding dirty-flag scheme. Each
 * LiveData the model exposes is registered in a numbered slot, and a change calls onFieldChange,
 * which sets that slot's bit in dirtyFlags. executeBindings later takes and clears the bits and
 * pushes only the affected values into views. Four text fields are two-way: inverse listeners
 * attached on the first pass copy typed text back into the model. The card number also picks the
 * placeholder of expiryLayout, and isLoading both shows the skip button and posts to navigateBack
 * when it is clicked.
 */
package app.ui.binding;

import android.util.SparseIntArray;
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

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import app.livedata.MutableBooleanLiveData;
import androidx.databinding.InverseBindingListener;

public final class AddCardBindingImpl extends AddCardBindingBase implements ClickHandler.BindingClickHandler {
  /**
   * Maps the view ids of untagged layout views to binding slots 10 through 23, which mapBindings
   * fills so the constructor can pick them by index; slots 0 to 9 come from views that carry
   * binding tags.
   */
  public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

  static {
    VIEW_ID_MAP.put(2131362458, 10);
    VIEW_ID_MAP.put(2131362760, 11);
    VIEW_ID_MAP.put(2131362759, 12);
    VIEW_ID_MAP.put(2131362092, 13);
    VIEW_ID_MAP.put(2131362809, 14);
    VIEW_ID_MAP.put(2131362534, 15);
    VIEW_ID_MAP.put(2131362091, 16);
    VIEW_ID_MAP.put(2131361988, 17);
    VIEW_ID_MAP.put(2131362212, 18);
    VIEW_ID_MAP.put(2131362360, 19);
    VIEW_ID_MAP.put(2131362364, 20);
    VIEW_ID_MAP.put(2131362197, 21);
    VIEW_ID_MAP.put(2131363093, 22);
    VIEW_ID_MAP.put(2131363095, 23);
  }

  /**
   * Built once in the constructor with this binding and id 1, and attached to skipButton only on
   * the initial pass.
   */
  public final ClickHandler skipClickListener;

  public AddCardBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 24 is the size of the bindings array, covering slots 0 to 23; the highest index in
    // VIEW_ID_MAP is 23.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, null, VIEW_ID_MAP));
  }

  private AddCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot indices are fixed by the layout; for example numberInput is tagged slot 4, while
    // numberLayout (slot 17) and nameLayout (slot 23) are found through VIEW_ID_MAP.
    super(bindingComponent, root,
            (AutoFillableTextInput) bindings[4],
            (TextInputLayout) bindings[17],
            (ConstraintLayout) bindings[0],
            (TextView) bindings[1],
            (TextInputEditText) bindings[7],
            (TextInputLayout) bindings[6],
            (TextView) bindings[3],
            (TextInputEditText) bindings[5],
            (TextInputLayout) bindings[20],
            (View) bindings[10],
            (FrameLayout) bindings[11],
            (PrimaryButton) bindings[9],
            (Button) bindings[2],
            (TextInputEditText) bindings[8],
            (TextInputLayout) bindings[23]
    );
    // Clears the binding markers that mapBindings used to find the ten tagged views in slots 0 to
    // 9.
    this.numberInput.setTag(null);
    this.formLayout.setTag(null);
    this.expiryLabel.setTag(null);
    this.expiryInput.setTag(null);
    this.expiryLayout.setTag(null);
    this.cvvLabel.setTag(null);
    this.cvvInput.setTag(null);
    this.primaryButton.setTag(null);
    this.skipButton.setTag(null);
    this.nameInput.setTag(null);
    // Stores this binding on the root view under a fixed tag key, so the binding can be looked up
    // from the view later.
    root.setTag(2131362210, this);
    this.skipClickListener = new ClickHandler(this, 1);
    synchronized(this) {
      // Only the initial-binding bit 0x200 is set. Every view-writing section of executeBindings
      // tests a mask that contains 0x200, so the first pass writes every view and attaches the
      // listeners even before a view model exists.
      dirtyFlags = 0x200L;
    }
    // Schedules executeBindings instead of running it inside the constructor.
    requestRebind();
  }

  /**
   * localFieldId is the slot number given to updateLiveDataRegistration in executeBindings, so
   * slot 0 is zip and slot 7 is cvc. Returning true tells the library the binding is dirty and
   * needs a rebind; an unknown slot returns false.
   */
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelZip((MutableBooleanLiveData<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeViewModelTitleResId((MutableBooleanLiveData<java.lang.Integer>) object, fieldId);
      case 2 :
        return onChangeViewModelButtonResId((MutableBooleanLiveData<java.lang.Integer>) object, fieldId);
      case 3 :
        return onChangeViewModelExpireDate((MutableBooleanLiveData<java.lang.String>) object, fieldId);
      case 4 :
        return onChangeViewModelIsLoading((MutableBooleanLiveData<java.lang.Boolean>) object, fieldId);
      case 5 :
        return onChangeViewModelSubmitEnabled((MutableBooleanLiveData<java.lang.Boolean>) object, fieldId);
      case 6 :
        return onChangeViewModelCardNumber((MutableBooleanLiveData<java.lang.String>) object, fieldId);
      case 7 :
        return onChangeViewModelCvc((MutableBooleanLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  /**
   * Each onChange helper sets one bit and returns true only for fieldId 0. Bits 0x1 through 0x80
   * line up with slots 0 through 7; for example a change in slot 3 (expireDate) sets 0x8.
   */
  private boolean onChangeViewModelZip(MutableBooleanLiveData<java.lang.String> ViewModelZip, int fieldId) {
    if (fieldId == 0) {
      // The lock guards dirtyFlags against executeBindings, which reads and clears it under the
      // same monitor.
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelTitleResId(MutableBooleanLiveData<java.lang.Integer> ViewModelTitleResId, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelButtonResId(MutableBooleanLiveData<java.lang.Integer> ViewModelButtonResId, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelExpireDate(MutableBooleanLiveData<java.lang.String> ViewModelExpireDate, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIsLoading(MutableBooleanLiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelSubmitEnabled(MutableBooleanLiveData<java.lang.Boolean> ViewModelSubmitEnabled, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelCardNumber(MutableBooleanLiveData<java.lang.String> ViewModelCardNumber, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelCvc(MutableBooleanLiveData<java.lang.String> ViewModelCvc, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }

  /**
   * Ignores sourceId because the skip listener is the only click handler this binding creates. A
   * click with no model set does nothing; otherwise Unit is posted to navigateBack with setValue.
   */
  @Override
  public final void onClick(int sourceId,
      android.view.View callbackArg_0) {
    AddCardViewModel viewModel = this.viewModel;
    if (viewModel != null) {
      viewModel.getNavigateBack().setValue(kotlin.Unit.INSTANCE);
    }
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    // Taking a snapshot and clearing it under the lock means a change that arrives during the pass
    // sets fresh bits and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    // Read once into a local so that every section below uses the same model.
    AddCardViewModel viewModel = this.viewModel;
    boolean cvcIsAmex = false;
    java.lang.String cvcPlaceholder = null;
    java.lang.String viewModelZipValue;
    int viewModelTitleResIdValue;
    int viewModelButtonResIdValue;
    java.lang.String viewModelExpireDateValue;
    int skipButtonVisibility;
    boolean viewModelSubmitEnabledValue;
    boolean viewModelCardNumberNotEmpty;
    java.lang.String viewModelCardNumberValue;
    java.lang.String viewModelCvcValue;

    // 0x3ff covers bits 0x1 through 0x200: any observable, the model itself, or the initial pass.
    // When none of them is set, the else branch gives every value its default.
    if ((dirtyFlags & 0x3ffL) != 0L) {
        // Each section's mask is 0x300 plus its own bit, so it reruns when its LiveData changes,
        // when the model is replaced (0x100) or on the initial pass (0x200); 0x301 is the zip
        // section.
        if ((dirtyFlags & 0x301L) != 0L) {
                MutableBooleanLiveData viewModelZip;
                if (viewModel != null) {
                    viewModelZip = viewModel.getZip();
                } else {
                    viewModelZip = null;
                }
                // Re-registering slot 0 on each rerun moves the observer to the current model's
                // LiveData, or drops it when the model or the LiveData is null.
                updateLiveDataRegistration(0, viewModelZip);
                if (viewModelZip != null) {
                    viewModelZipValue = (java.lang.String) viewModelZip.getValue();
                } else {
                    viewModelZipValue = null;
                }
        } else {
                viewModelZipValue = null;
        }
        if ((dirtyFlags & 0x302L) != 0L) {
                MutableBooleanLiveData viewModelTitleResId;
                if (viewModel != null) {
                    viewModelTitleResId = viewModel.getTitleResId();
                } else {
                    viewModelTitleResId = null;
                }
                updateLiveDataRegistration(1, viewModelTitleResId);
                // safeUnbox turns a null Integer into 0, so a missing title id yields 0.
                viewModelTitleResIdValue = safeUnbox(viewModelTitleResId != null ? (java.lang.Integer) viewModelTitleResId.getValue() : null);
        } else {
                viewModelTitleResIdValue = 0;
        }
        if ((dirtyFlags & 0x304L) != 0L) {
                MutableBooleanLiveData viewModelButtonResId;
                if (viewModel != null) {
                    viewModelButtonResId = viewModel.getButtonResId();
                } else {
                    viewModelButtonResId = null;
                }
                updateLiveDataRegistration(2, viewModelButtonResId);
                viewModelButtonResIdValue = safeUnbox(viewModelButtonResId != null ? (java.lang.Integer) viewModelButtonResId.getValue() : null);
        } else {
                viewModelButtonResIdValue = 0;
        }
        if ((dirtyFlags & 0x308L) != 0L) {
                MutableBooleanLiveData viewModelExpireDate;
                if (viewModel != null) {
                    viewModelExpireDate = viewModel.getExpireDate();
                } else {
                    viewModelExpireDate = null;
                }
                updateLiveDataRegistration(3, viewModelExpireDate);
                if (viewModelExpireDate != null) {
                    viewModelExpireDateValue = (java.lang.String) viewModelExpireDate.getValue();
                } else {
                    viewModelExpireDateValue = null;
                }
        } else {
                viewModelExpireDateValue = null;
        }
        long isLoadingFlags = dirtyFlags & 0x310L;
        if (isLoadingFlags != 0L) {
                MutableBooleanLiveData viewModelIsLoading;
                if (viewModel != null) {
                    viewModelIsLoading = viewModel.isLoading();
                } else {
                    viewModelIsLoading = null;
                }
                updateLiveDataRegistration(4, viewModelIsLoading);
                boolean viewModelIsLoadingValue = safeUnbox(viewModelIsLoading != null ? (java.lang.Boolean) viewModelIsLoading.getValue() : null);
            if (isLoadingFlags != 0L) {
                dirtyFlags |= viewModelIsLoadingValue ? 0x8000L : 0x4000L;
            }
                // The skip button is shown only while isLoading is true and is GONE otherwise. A
                // null value unboxes to false, so the button starts hidden.
                if (!viewModelIsLoadingValue) {
                    skipButtonVisibility = android.view.View.GONE;
                } else {
                    skipButtonVisibility = android.view.View.VISIBLE;
                }
        } else {
                // 0 equals View.VISIBLE, but skipButtonVisibility is applied only under the 0x310
                // mask, and under that mask the branch above always computes the real value.
                skipButtonVisibility = 0;
        }
        if ((dirtyFlags & 0x320L) != 0L) {
                MutableBooleanLiveData viewModelSubmitEnabled;
                if (viewModel != null) {
                    viewModelSubmitEnabled = viewModel.getSubmitEnabled();
                } else {
                    viewModelSubmitEnabled = null;
                }
                updateLiveDataRegistration(5, viewModelSubmitEnabled);
                viewModelSubmitEnabledValue = safeUnbox(viewModelSubmitEnabled != null ? (java.lang.Boolean) viewModelSubmitEnabled.getValue() : null);
        } else {
                viewModelSubmitEnabledValue = false;
        }
        long cardNumberFlags = dirtyFlags & 0x340L;
        if (cardNumberFlags != 0L) {
                MutableBooleanLiveData viewModelCardNumber;
                if (viewModel != null) {
                    viewModelCardNumber = viewModel.getCardNumber();
                } else {
                    viewModelCardNumber = null;
                }
                updateLiveDataRegistration(6, viewModelCardNumber);
                if (viewModelCardNumber != null) {
                    viewModelCardNumberValue = (java.lang.String) viewModelCardNumber.getValue();
                } else {
                    viewModelCardNumberValue = null;
                }
                // Null counts as length 0, so both null and "" give false, and only a non-empty
                // number leads to 0x800.
                viewModelCardNumberNotEmpty = (viewModelCardNumberValue != null ? viewModelCardNumberValue.length() : 0) > 0;
            if (cardNumberFlags != 0L) {
                if (viewModelCardNumberNotEmpty) {
                        // 0x800 is set within this same pass, and this is what lets the
                        // first-character section below run.
                        dirtyFlags |= 0x800L;
                } else {
                        dirtyFlags |= 0x400L;
                }
            }
        } else {
                viewModelCardNumberNotEmpty = false;
                viewModelCardNumberValue = null;
        }
        if ((dirtyFlags & 0x380L) != 0L) {
                MutableBooleanLiveData viewModelCvc;
                if (viewModel != null) {
                    viewModelCvc = viewModel.getCvc();
                } else {
                    viewModelCvc = null;
                }
                updateLiveDataRegistration(7, viewModelCvc);
                if (viewModelCvc != null) {
                    viewModelCvcValue = (java.lang.String) viewModelCvc.getValue();
                } else {
                    viewModelCvcValue = null;
                }
        } else {
                viewModelCvcValue = null;
        }
    } else {
        viewModelTitleResIdValue = 0;
        viewModelButtonResIdValue = 0;
        skipButtonVisibility = 0;
        viewModelSubmitEnabledValue = false;
        viewModelCardNumberNotEmpty = false;
        viewModelCvcValue = null;
        viewModelZipValue = null;
        viewModelExpireDateValue = null;
        viewModelCardNumberValue = null;
    }
    // first character of the card number is only read when the number is not empty
    boolean cardNumberStartsWith3;
    if ((dirtyFlags & 0x800L) != 0L) {
        java.lang.CharSequence cardNumberFirstChar;
        if (viewModelCardNumberValue != null) {
            // subSequence(0, 1) needs at least one character; the 0x800 guard gives that, because
            // the bit is set only when length > 0. For example "4111" yields "4" and "3782" yields
            // "3".
            cardNumberFirstChar = viewModelCardNumberValue.subSequence(0, 1);
        } else {
            cardNumberFirstChar = null;
        }
        if (cardNumberFirstChar != null) {
            // String.subSequence returns a String, so equals compares the contents with "3".
            cardNumberStartsWith3 = cardNumberFirstChar.equals("3");
        } else {
            cardNumberStartsWith3 = false;
        }
    } else {
        cardNumberStartsWith3 = false;
    }
    // Uses the card-number mask, so cvcIsAmex stays false for an empty or null number. For example
    // "3782…" selects the first resource string, while "4111…" or "" selects the second.
    long placeholderFlags = dirtyFlags & 0x340L;
    if (placeholderFlags != 0L) {
        if (viewModelCardNumberNotEmpty) {
            cvcIsAmex = cardNumberStartsWith3;
        }
        if (placeholderFlags != 0L) {
            dirtyFlags |= cvcIsAmex ? 0x2000L : 0x1000L;
        }
        // The chosen string is looked up through expiryLayout's resources and applied as
        // expiryLayout's placeholder in the next block.
        cvcPlaceholder = this.expiryLayout.getResources().getString(cvcIsAmex ? 2132017475 : 2132017474);
    }
    if ((dirtyFlags & 0x340L) != 0L) {
        // TextViewBindingAdapter.setText leaves the field alone when the text is unchanged, so
        // rewriting the value an inverse listener just stored does not disturb typing.
        TextViewBindingAdapter.setText(this.numberInput, viewModelCardNumberValue);
        this.expiryLayout.setPlaceholderText(cvcPlaceholder);
    }
    // Runs only on the initial pass. It attaches the four inverse listeners as text watchers and
    // the skip click handler; each reads this.viewModel when it fires, so swapping the model later
    // needs no reattachment.
    if ((dirtyFlags & 0x200L) != 0L) {
        TextViewBindingAdapter.setTextWatcher(this.numberInput, null, null, null, numberInputinputtypeNullAttrChanged);
        TextViewBindingAdapter.setTextWatcher(this.expiryInput, null, null, null, expiryInputandroidTextAttrChanged);
        TextViewBindingAdapter.setTextWatcher(this.cvvInput, null, null, null, cvvInputandroidTextAttrChanged);
        this.skipButton.setOnClickListener(this.skipClickListener);
        TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, nameInputandroidTextAttrChanged);
    }
    if ((dirtyFlags & 0x302L) != 0L) {
        // setText(int) treats the value as a string resource id: titleResId labels expiryLabel,
        // and buttonResId labels cvvLabel further down.
        this.expiryLabel.setText(viewModelTitleResIdValue);
    }
    if ((dirtyFlags & 0x380L) != 0L) {
        // Going by the code, expiryInput shows cvc, cvvInput shows expireDate and nameInput shows
        // zip, and each inverse listener writes back to the same LiveData.
        TextViewBindingAdapter.setText(this.expiryInput, viewModelCvcValue);
    }
    if ((dirtyFlags & 0x304L) != 0L) {
        this.cvvLabel.setText(viewModelButtonResIdValue);
    }
    if ((dirtyFlags & 0x308L) != 0L) {
        TextViewBindingAdapter.setText(this.cvvInput, viewModelExpireDateValue);
    }
    if ((dirtyFlags & 0x320L) != 0L) {
        // A null submitEnabled unboxes to false, so the button stays disabled until the model
        // holds true.
        this.primaryButton.setEnabled(viewModelSubmitEnabledValue);
    }
    if ((dirtyFlags & 0x310L) != 0L) {
        this.skipButton.setVisibility(skipButtonVisibility);
    }
    if ((dirtyFlags & 0x301L) != 0L) {
        TextViewBindingAdapter.setText(this.nameInput, viewModelZipValue);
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
    // 3 is the variable id this binding maps to its view model; any other id returns false,
    // meaning the variable is not handled here.
    if (3 == variableId) {
      setViewModel((AddCardViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public final void setViewModel(AddCardViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // 0x100 is in the mask of every LiveData section, so the next pass reads all eight values
      // from the new model and moves each registration.
      dirtyFlags |= 0x100L;
    }
    // Notifies observers of this binding that variable 3 changed; the rebind itself comes from
    // requestRebind.
    notifyPropertyChanged(3);
    requestRebind();
  }

  /**
   * Fired by the text watcher added on the initial pass. It writes the current numberInput text to
   * cardNumber with set, and does nothing when there is no model or no LiveData.
   */
  public final InverseBindingListener numberInputinputtypeNullAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.cardNumber: copies the field text back
      java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(numberInput);
      // viewModel.cardNumber
      MutableBooleanLiveData<java.lang.String> viewModelCardNumber = null;
      // viewModel
      AddCardViewModel viewModel = AddCardBindingImpl.this.viewModel;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {
        viewModelCardNumber = viewModel.getCardNumber();

        if (viewModelCardNumber != null) {
          // A null LiveData drops the edit without error.
          viewModelCardNumber.set(callbackArg0);
        }
      }
    }
  };
  /**
   * Attached to expiryInput on the initial pass; the text goes to cvc, the same LiveData
   * executeBindings writes into expiryInput.
   */
  public final InverseBindingListener expiryInputandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.cvc: copies the field text back
      java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(expiryInput);
      // viewModel.cvc
      MutableBooleanLiveData<java.lang.String> viewModelCvc = null;
      // viewModel
      AddCardViewModel viewModel = AddCardBindingImpl.this.viewModel;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {
        viewModelCvc = viewModel.getCvc();

        if (viewModelCvc != null) {
          viewModelCvc.set(callbackArg0);
        }
      }
    }
  };
  /**
   * Attached to cvvInput on the initial pass; the text goes to expireDate, which executeBindings
   * writes into cvvInput.
   */
  public final InverseBindingListener cvvInputandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.expireDate: copies the field text back
      java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(cvvInput);
      // viewModel
      AddCardViewModel viewModel = AddCardBindingImpl.this.viewModel;
      // viewModel.expireDate
      MutableBooleanLiveData<java.lang.String> viewModelExpireDate = null;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {
        viewModelExpireDate = viewModel.getExpireDate();

        if (viewModelExpireDate != null) {
          viewModelExpireDate.set(callbackArg0);
        }
      }
    }
  };
  /**
   * Attached to nameInput on the initial pass; the text goes to zip, which executeBindings writes
   * into nameInput.
   */
  public final InverseBindingListener nameInputandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.zip: copies the field text back
      java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(nameInput);
      // viewModel.zip
      MutableBooleanLiveData<java.lang.String> viewModelZip = null;
      // viewModel
      AddCardViewModel viewModel = AddCardBindingImpl.this.viewModel;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {
        viewModelZip = viewModel.getZip();

        if (viewModelZip != null) {
          viewModelZip.set(callbackArg0);
        }
      }
    }
  };
  // dirty flag
  public long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      0x1L: viewModel.zip
      0x2L: viewModel.titleResId
      0x4L: viewModel.buttonResId
      0x8L: viewModel.expireDate
      0x10L: viewModel.isLoading
      0x20L: viewModel.submitEnabled
      0x40L: viewModel.cardNumber
      0x80L: viewModel.cvc
      0x100L: viewModel
      0x200L: initial binding
      0x400L / 0x800L: card number empty / not empty
      0x1000L / 0x2000L: card number does not / does start with "3"
      0x4000L / 0x8000L: viewModel.isLoading false / true
    flag mapping end*/

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the pending bits with 0x200 rather than adding to them. Because every
            // view-writing mask contains 0x200, the next pass rereads and rewrites everything and
            // attaches the listeners again.
            this.dirtyFlags = 0x200L;
        }
        requestRebind();
    }
}
