/*
 * Binds NfcModuleSetupViewModel to a setup form. The name field is two-way, the primary button's
 * enabled state follows isEnabled, and each tap launches a submit coroutine. Observable changes
 * arrive in onFieldChange(), which sets a per-field dirty bit, while setViewModel() and
 * invalidateAll() set their own bits. executeBindings() takes a snapshot of the bits, re-reads and
 * re-registers only the affected fields, then writes the views. Edits in the name field travel
 * back through textCallback into viewModel.nameText.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton;

import app.cyleria.NfcModuleSetupViewModel;
import app.cyleria.SubmitClickedContinuation;
import callback.ClickHandler;

public final class DropdownFormBinding extends BaseDropdownBinding implements ClickHandler.BindingClickHandler {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Writes edits of the name field back into the view model.
    public final androidx.databinding.InverseBindingListener textCallback = new androidx.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            final BaseDropdownBinding binding = DropdownFormBinding.this;
            final String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(binding.inputText);
            final NfcModuleSetupViewModel viewModel = binding.viewModel;
            if (viewModel != null) {
                final androidx.databinding.ObservableField<String> nameText = viewModel.nameText;
                if (nameText != null) {
                    nameText.set(text);
                }
            }
        }
    };
    /**
     * Bits: 1 means isEnabled changed, 2 means nameText changed, 4 means a new view model, and 8
     * means a full refresh that also installs listeners. The constructor replaces this -1 with 8.
     */
    public long mDirtyFlags = -1L;
    public final ClickHandler mCallback5;

    static {
        // Only slots 3 to 7 come from this map; slots 0 to 2, which the constructor reads, are
        // filled by other means.
        sViewsWithIds.put(2131362490, 3);
        sViewsWithIds.put(2131362669, 4);
        sViewsWithIds.put(2131362986, 5);
        sViewsWithIds.put(2131362830, 6);
        sViewsWithIds.put(2131362829, 7);
    }

    public DropdownFormBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private DropdownFormBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, (ConstraintLayout) bindings[0], (PrimaryButton) bindings[2], (View) bindings[3], (AutoCompleteTextView) bindings[7], (TextInputLayout) bindings[5], (TextInputEditText) bindings[1]);
        this.rootLayout.setTag(null);
        this.primaryButton.setTag(null);
        this.inputText.setTag(null);
        // Stores this binding on the root view under a keyed tag.
        root.setTag(2131362210, this);
        // onClick() ignores the id this handler is created with, so any tap it delivers submits.
        this.mCallback5 = new ClickHandler(this, 1);
        synchronized (this) {
            // Bit 8 is inside both the 0xD and 0xE masks, so the first pass reads both fields and
            // installs the listeners.
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        // n is the slot given to updateRegistration() and n2 the changed property id. Only id 0,
        // which a plain set() on an ObservableField reports, marks a bit; any other id returns
        // false and requests no rebind.
        switch (n) {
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
        // With no view model the tap does nothing.
        final NfcModuleSetupViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // Runs SubmitClickedContinuation in the view model's scope, so it is cancelled when
            // the view model is cleared; the click itself returns at once.
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SubmitClickedContinuation(viewModel, null));
        }
    }

    @Override
    public final void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final NfcModuleSetupViewModel viewModel = this.viewModel;
        boolean booleanValue = false;
        String value = null;
        if ((mDirtyFlags & 0xFL) != 0L) {
            // 0xD is 1|4|8. For example, setViewModel() alone leaves the flags at 4: both this
            // check and the 0xE check pass, so both fields are re-read, but the 0x8 listener block
            // is skipped.
            if ((mDirtyFlags & 0xDL) != 0L) {
                androidx.databinding.ObservableField isEnabled;
                if (viewModel != null) {
                    isEnabled = viewModel.isEnabled;
                } else {
                    isEnabled = null;
                }
                // Moves the slot-0 listener to the current field; passing null unregisters the
                // slot.
                updateRegistration(0, isEnabled);
                // A null field or null value unboxes to false, so the button is disabled.
                booleanValue = safeUnbox(isEnabled != null ? (Boolean) isEnabled.get() : null);
            }
            if ((mDirtyFlags & 0xEL) != 0L) {
                androidx.databinding.ObservableField nameText;
                if (viewModel != null) {
                    nameText = viewModel.nameText;
                } else {
                    nameText = null;
                }
                updateRegistration(1, nameText);
                // A null field leaves value null, which empties the text field below.
                if (nameText != null) {
                    value = (String) nameText.get();
                }
            }
        }
        if ((mDirtyFlags & 0xDL) != 0L) {
            this.primaryButton.setEnabled(booleanValue);
        }
        // Listeners are set only on a full refresh. A later view model still works with them,
        // because textCallback reads this.viewModel each time it runs.
        if ((mDirtyFlags & 0x8L) != 0L) {
            this.primaryButton.setOnClickListener(this.mCallback5);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputText, null, null, null, this.textCallback);
        }
        if ((mDirtyFlags & 0xEL) != 0L) {
            // TextViewBindingAdapter.setText() skips text equal to what is already shown, so a
            // value that came in through textCallback does not rewrite the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputText, value);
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
            this.setViewModel((NfcModuleSetupViewModel) o);
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(final NfcModuleSetupViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // ORs in the bit so field bits that are already pending survive until the next pass.
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(3);
        this.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 8 rather than OR; bit 8 alone passes every mask in executeBindings().
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }
}
