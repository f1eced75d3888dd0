/*
 * Binds a two-field form to a DownloadLedgerViewModel: emailInput is tied two ways to the view
 * model's quantity text and passwordInput to its limit text, and the submit button launches a
 * download in the view model's coroutine scope. The button is enabled only when both texts count
 * as non-empty, and a null text also counts. dirtyFlags uses 0x1 and 0x2 for the quantity and
 * limit LiveData in slots 0 and 1, 0x4 for a new view model and 0x8 for a full refresh. The bits
 * 0x10 and 0x20 are set only inside executeBindings, to choose the branch for the quantity check.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelKt;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.elmetec.android.xealnfc.R;
import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ledger.ui.DownloadLedgerAction;
import app.ledger.ui.DownloadLedgerViewModel;
import androidx.databinding.DataBindingComponent;
import app.livedata.MutableBooleanLiveData;
import callback.ClickHandler;
import callback.ClickHandler.BindingClickHandler;

/**
 * Binding for a form with two text fields and a submit button.
 */
public final class LoginFormBinding extends BaseFormBinding implements BindingClickHandler {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.divider, 4);
        VIEW_IDS.put(R.id.headerTitle, 5);
        VIEW_IDS.put(R.id.passwordLabel, 6);
        VIEW_IDS.put(R.id.passwordLayout, 7);
        VIEW_IDS.put(R.id.emailLabel, 8);
        VIEW_IDS.put(R.id.emailLayout, 9);
    }

    public final ClickHandler clickListener;

    /**
     * Sends each edit of emailInput to the view model's quantity text, and drops the edit when the
     * view model or the LiveData is null.
     */
    public final InverseBindingListener emailListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(emailInput);
            DownloadLedgerViewModel viewModel = LoginFormBinding.this.viewModel;
            if (viewModel != null) {
                MutableBooleanLiveData<String> liveData = viewModel.getQuantityText();
                if (liveData != null) {
                    liveData.setValue(value);
                }
            }
        }
    };

    /**
     * Does the same for passwordInput and the limit text.
     */
    public final InverseBindingListener passwordListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(passwordInput);
            DownloadLedgerViewModel viewModel = LoginFormBinding.this.viewModel;
            if (viewModel != null) {
                MutableBooleanLiveData<String> liveData = viewModel.getLimitText();
                if (liveData != null) {
                    liveData.setValue(value);
                }
            }
        }
    };

    public long dirtyFlags;

    public LoginFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: 0 is the container, 1 passwordInput, 2 emailInput, 3 the submit button, and 4
        // to 9 the views in VIEW_IDS.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, VIEW_IDS));
    }

    private LoginFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
                             Object[] bindings) {
        super(bindingComponent, root, (View) bindings[4], (ConstraintLayout) bindings[0],
                (TextInputEditText) bindings[2], (TextInputEditText) bindings[1],
                (TextInputLayout) bindings[7], (PrimaryButton) bindings[3]);
        dirtyFlags = -1L;

        // Slots 5, 6, 8 and 9 are only cast into locals, and nothing binds them.
        TextView hintText = (TextView) bindings[5];
        TextInputLayout emailLayout = (TextInputLayout) bindings[9];
        TextView errorText = (TextView) bindings[8];
        TextView titleText = (TextView) bindings[6];

        container.setTag(null);
        submitButton.setTag(null);
        this.emailInput.setTag(null);
        passwordInput.setTag(null);

        root.setTag(R.id.dataBinding, this);
        // Built with this binding and id 1, and onClick below ignores the id.
        this.clickListener = new ClickHandler(this, 1);
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (3 == variableId) {
            setViewModel((DownloadLedgerViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable DownloadLedgerViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int index, @Nullable Object field, int fieldId) {
        // The index is the slot from updateLiveDataRegistration: 0 is the quantity text and sets
        // 0x1, 1 is the limit text and sets 0x2. Returning true schedules a rebind.
        switch (index) {
            case 0:
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1:
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public void onClick(int uid, View view) {
        DownloadLedgerViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // Starts the download in viewModelScope, so the coroutine is cancelled when the view
            // model is cleared; with no view model, the click does nothing.
            kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new DownloadLedgerAction(viewModel).download(cont));
        }
    }

    @Override
    public void executeBindings() {
        long flags;
        boolean isEmailNotEmpty = false;
        boolean isPasswordNotEmpty = false;
        String emailText = null;
        String passwordText = null;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        DownloadLedgerViewModel viewModel = this.viewModel;
        boolean isFormEnabled = false;

        if ((flags & 0xFL) != 0) {
            // Read the email text when its field or the view model changed
            if ((flags & 0xDL) != 0) {
                MutableBooleanLiveData<String> liveData = viewModel != null ? viewModel.getQuantityText() : null;
                updateLiveDataRegistration(0, liveData);
                if (liveData != null) {
                    emailText = liveData.getValue();
                }
            }

            // Validate password field; a missing text counts as not empty
            MutableBooleanLiveData<String> liveData = viewModel != null ? viewModel.getLimitText() : null;
            // The limit text is read on every pass that reaches this point, because enabling the
            // button depends on it even when only the quantity changed.
            updateLiveDataRegistration(1, liveData);
            passwordText = liveData != null ? liveData.getValue() : null;
            isPasswordNotEmpty = !(passwordText != null ? passwordText.isEmpty() : false);
            if ((flags & 0xFL) != 0) {
                // Chooses the branch: 0x20 when the limit text counts as non-empty, 0x10
                // otherwise.
                flags |= isPasswordNotEmpty ? 0x20L : 0x10L;
            }
        }
        if ((flags & 0x20L) != 0) {
            // Slot 0 is registered again here, so the quantity text is observed and read even when
            // 0xD was clear.
            MutableBooleanLiveData<String> liveData = viewModel != null ? viewModel.getQuantityText() : null;
            updateLiveDataRegistration(0, liveData);
            if (liveData != null) {
                emailText = liveData.getValue();
            }

            // The email is only checked when the password is not empty
            isEmailNotEmpty = !(emailText != null ? emailText.isEmpty() : false);
        }
        if ((flags & 0xFL) != 0) {
            // Example: limit "5" with quantity "" gives isPasswordNotEmpty true, branch 0x20 and
            // isEmailNotEmpty false, so the button is disabled. Limit "" takes branch 0x10, leaves
            // isEmailNotEmpty false and disables the button without checking the quantity.
            isFormEnabled = isPasswordNotEmpty && isEmailNotEmpty;
        }

        if ((flags & 0xFL) != 0) {
            submitButton.setEnabled(isFormEnabled);
        }
        // Listeners and watchers are attached only on a full refresh.
        if ((flags & 0x8L) != 0) {
            submitButton.setOnClickListener(clickListener);
            TextViewBindingAdapter.setTextWatcher(emailInput, null, null, null, emailListener);
            TextViewBindingAdapter.setTextWatcher(passwordInput, null, null, null, passwordListener);
        }
        // 0xD covers a quantity change, a new view model or a full refresh, and 0xE below does the
        // same for the limit text, so each field is rewritten only when its own source may have
        // changed.
        if ((flags & 0xDL) != 0) {
            TextViewBindingAdapter.setText(emailInput, emailText);
        }
        if ((flags & 0xEL) != 0) {
            TextViewBindingAdapter.setText(passwordInput, passwordText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
