/*
 * Binds NfcInstallationViewModel LiveData to an installation form. isSendRequired enables the
 * primary button, getNewChargerName() fills the first input and is filled from it, and
 * getChargerIdInput() fills the second input one way. Bits 1, 2 and 4 mark the three LiveData
 * slots, 8 a new view model and 16 a full refresh. executeBindings() reads only the values whose
 * masks match. A tap asks the view model to check the new name and then reports a continue event
 * to AnalyticsDispatcher.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton;

import analytics.events.ScreenEventMapper;
import app.installation.coroutines.NfcInstallationViewModel;
import callback.ClickHandler;
import app.analytics.AnalyticsDispatcher;

public final class EditFormBinding extends BaseFormBinding2 implements ClickHandler.BindingClickHandler {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Writes edits of the name field back into the view model.
    public final androidx.databinding.InverseBindingListener textCallback = new androidx.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            final BaseFormBinding2 binding = EditFormBinding.this;
            final String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(binding.inputText);
            final NfcInstallationViewModel viewModel = binding.viewModel;
            if (viewModel != null) {
                final app.livedata.MutableBooleanLiveData<String> newChargerName = viewModel.getNewChargerName();
                if (newChargerName != null) {
                    newChargerName.set(text);
                }
            }
        }
    };
    /**
     * Bits: 1 means isSendRequired changed, 2 the new name, 4 the charger id, 8 a new view model,
     * and 16 a full refresh that also installs listeners.
     */
    public long mDirtyFlags = -1L;
    public final ClickHandler mCallback4;

    static {
        // Fills slots 4 to 8; slots 0 to 3, which the constructor reads, are not filled from this
        // map.
        sViewsWithIds.put(2131362458, 4);
        sViewsWithIds.put(2131362989, 5);
        sViewsWithIds.put(2131362984, 6);
        sViewsWithIds.put(2131362146, 7);
        sViewsWithIds.put(2131363092, 8);
    }

    public EditFormBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private EditFormBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slot 1 becomes the two-way name field and slot 2 the one-way second field.
        super(bindingComponent, root, (View) bindings[4], (ConstraintLayout) bindings[0], (TextInputEditText) bindings[1], (TextInputEditText) bindings[2], (TextInputLayout) bindings[6], (PrimaryButton) bindings[3]);
        this.rootLayout.setTag(null);
        this.primaryButton.setTag(null);
        this.inputText.setTag(null);
        this.secondInputText.setTag(null);
        // Stores this binding on the root view under a keyed tag.
        root.setTag(2131362210, this);
        this.mCallback4 = new ClickHandler(this, 1);
        synchronized (this) {
            // Bit 16 is inside every mask, so the first pass reads all three values and installs
            // the listeners.
            this.mDirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        // LiveData registered through updateLiveDataRegistration() reports with property id 0, and
        // only while a lifecycle owner is set on this binding. Without an owner, changes never
        // arrive here.
        switch (n) {
            case 2: {
                if (n2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4L;
                    }
                    return true;
                }
                return false;
            }
            case 1: {
                if (n2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 2L;
                    }
                    return true;
                }
                return false;
            }
            case 0: {
                if (n2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1L;
                    }
                    return true;
                }
                return false;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public final void onClick(final int n, final View view) {
        // With no view model a tap neither checks nor logs anything.
        final NfcInstallationViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // The name check runs before the analytics event is sent.
            viewModel.checkNewChargerName();
            AnalyticsDispatcher.INSTANCE.onResult(new ScreenEventMapper.InstallationScreenEvent.InstallationContinueTouchEvent());
        }
    }

    @Override
    public final void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final NfcInstallationViewModel viewModel = this.viewModel;
        boolean booleanValue = false;
        String value = null;
        String value2 = null;
        if ((mDirtyFlags & 0x1FL) != 0L) {
            // 0x19 is 1|8|16. For example, a change to the charger id alone leaves the flags at 4:
            // this check and 0x1A fail, 0x1C passes, and only secondInputText is rewritten.
            if ((mDirtyFlags & 0x19L) != 0L) {
                androidx.lifecycle.LiveData isSendRequired;
                if (viewModel != null) {
                    isSendRequired = viewModel.isSendRequired();
                } else {
                    isSendRequired = null;
                }
                // Registers the field under id 0 so onFieldChange() sets bit 1; a null field reads as false
                // and disables the button.
                updateLiveDataRegistration(0, isSendRequired);
                booleanValue = safeUnbox(isSendRequired != null ? (Boolean) isSendRequired.getValue() : null);
            }
            if ((mDirtyFlags & 0x1AL) != 0L) {
                androidx.lifecycle.LiveData newChargerName;
                if (viewModel != null) {
                    newChargerName = viewModel.getNewChargerName();
                } else {
                    newChargerName = null;
                }
                // Re-registration follows a swapped view model; null unregisters slot 1.
                updateLiveDataRegistration(1, newChargerName);
                if (newChargerName != null) {
                    // A LiveData that holds no value yet returns null, which empties the field.
                    value = (String) newChargerName.getValue();
                }
            }
            if ((mDirtyFlags & 0x1CL) != 0L) {
                androidx.lifecycle.LiveData chargerIdInput;
                if (viewModel != null) {
                    chargerIdInput = viewModel.getChargerIdInput();
                } else {
                    chargerIdInput = null;
                }
                updateLiveDataRegistration(2, chargerIdInput);
                if (chargerIdInput != null) {
                    value2 = (String) chargerIdInput.getValue();
                }
            }
        }
        if ((mDirtyFlags & 0x19L) != 0L) {
            this.primaryButton.setEnabled(booleanValue);
        }
        // The click listener and text watcher are installed only on a full refresh, not on each
        // view-model change.
        if ((mDirtyFlags & 0x10L) != 0L) {
            this.primaryButton.setOnClickListener(this.mCallback4);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputText, null, null, null, this.textCallback);
        }
        if ((mDirtyFlags & 0x1AL) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputText, value);
        }
        // secondInputText gets no text watcher, so edits there never reach getChargerIdInput().
        if ((mDirtyFlags & 0x1CL) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondInputText, value2);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final boolean setVariable(final int n, final Object o) {
        // Id 3 is the view-model variable; an object of another type throws ClassCastException.
        if (3 == n) {
            this.setViewModel((NfcInstallationViewModel) o);
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(final NfcInstallationViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // ORs in bit 8 so any pending LiveData bits survive until the next pass.
            this.mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(3);
        this.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 16, which passes every mask and so re-reads everything.
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }
}
