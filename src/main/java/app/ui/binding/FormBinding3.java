/*
 * Binds PhoneConfirmationViewModel to a code-confirmation form with a two-way code field and a
 * primary button that verifies the code. A secondary button requests a new code, and a title's
 * visibility flips with the timer state. ObservableField changes in slots 0 to 2 set bits 1, 2 and
 * 4, setViewModel() sets 8 and a full refresh sets 16. executeBindings() re-reads only the fields
 * whose mask matches. While the timer state is true the secondary button is gone and the title
 * shown; when it is false, the reverse.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton;
import com.elmetec.android.xealnfc.ui.base.buttons.TertiaryButton;

import analytics.events.ConfirmPhoneScreenEvent;
import app.callbacks3.PhoneConfirmationViewModel;
import app.callbacks3.SendNewCodeCoroutineKt;
import app.callbacks3.VerifyOtpCoroutineKt;
import callback.ClickHandler;
import app.analytics.AnalyticsDispatcher;

public final class FormBinding3 extends ConfirmBindingBase implements ClickHandler.BindingClickHandler {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Writes edits of the code field back into the view model.
    public final androidx.databinding.InverseBindingListener textCallback = new androidx.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            final ConfirmBindingBase binding = FormBinding3.this;
            final String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(binding.codeInput);
            final PhoneConfirmationViewModel viewModel = binding.viewModel;
            if (viewModel != null) {
                final androidx.databinding.ObservableField<String> codeInput = viewModel.getCodeState();
                if (codeInput != null) {
                    codeInput.set(text);
                }
            }
        }
    };
    /**
     * Bits: 1 means the timer state changed, 2 the resend state, 4 the code, 8 a new view model,
     * and 16 a full refresh that also installs listeners.
     */
    public long mDirtyFlags = -1L;
    public final ClickHandler mCallback1;
    public final ClickHandler mCallback2;

    static {
        // Fills slots 5 to 10; slots 0 to 4, which the constructor reads, are not filled from this
        // map.
        sViewsWithIds.put(2131362458, 5);
        sViewsWithIds.put(2131362733, 6);
        sViewsWithIds.put(2131362928, 7);
        sViewsWithIds.put(2131362809, 8);
        sViewsWithIds.put(2131362534, 9);
        sViewsWithIds.put(2131362152, 10);
    }

    public FormBinding3(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private FormBinding3(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, (TextInputEditText) bindings[1], (TextInputLayout) bindings[10],
                (ConstraintLayout) bindings[0], (PrimaryButton) bindings[4], (View) bindings[5],
                (TertiaryButton) bindings[2], (TextView) bindings[3], (TextView) bindings[7]);
        this.codeInput.setTag(null);
        this.codeLayout.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.titleText.setTag(null);
        // Stores this binding on the root view under a keyed tag.
        root.setTag(2131362210, this);
        // onClick() switches on these same numbers. executeBindings() attaches mCallback2 to the
        // primary button and mCallback1 to the secondary one, so case 2 holds the code check and
        // case 1 the new-code request.
        this.mCallback1 = new ClickHandler(this, 1);
        this.mCallback2 = new ClickHandler(this, 2);
        synchronized (this) {
            // Bit 16 passes every mask, so the first pass reads all three fields and attaches the
            // listeners.
            this.mDirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        // Only property id 0, which a plain set() on an ObservableField reports, marks a bit and
        // requests a rebind; other ids return false.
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
        switch (n) {
            case 2: {
                final PhoneConfirmationViewModel viewModel = this.viewModel;
                // Taps are ignored while isTimerRunning() is true or no view model is set.
                if (viewModel != null && !viewModel.isTimerRunning()) {
                    AnalyticsDispatcher.INSTANCE.onResult(new ConfirmPhoneScreenEvent.TouchContinueConfirmPhoneEvent());
                    // The code is trimmed before checking: "  1234 " becomes "1234", and a null
                    // value becomes an empty string.
                    final String s = viewModel.getCodeState().get();
                    String s2;
                    if (s == null || (s2 = kotlin.text.StringsKt.trim((CharSequence) s).toString()) == null) {
                        s2 = "";
                    }
                    // Blank input sets the error message to an empty string and returns, so
                    // verifyCode() receives only non-blank, trimmed text.
                    if (kotlin.text.StringsKt.isBlank(s2)) {
                        viewModel.getErrorMessage().setValue("");
                        return;
                    }
                    VerifyOtpCoroutineKt.verifyCode(viewModel, s2);
                }
                break;
            }
            case 1: {
                final PhoneConfirmationViewModel viewModel2 = this.viewModel;
                if (viewModel2 != null) {
                    // The event is logged before the request starts. Nothing here checks the
                    // timer, but the secondary button is gone while the timer state is true.
                    AnalyticsDispatcher.INSTANCE.onResult(new ConfirmPhoneScreenEvent.TouchSendNewCodeEvent());
                    SendNewCodeCoroutineKt.sendNewCodeCoroutine(viewModel2);
                }
                break;
            }
        }
    }

    @Override
    public final void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final PhoneConfirmationViewModel viewModel = this.viewModel;
        boolean primaryEnabled = false;
        String code = null;
        int secondaryVisibility;
        int titleVisibility;
        if ((mDirtyFlags & 0x1FL) != 0L) {
            // 0x19 is 1|8|16: the visibilities are recomputed when the timer state, the view model
            // or everything is dirty.
            final long timerDirty = mDirtyFlags & 0x19L;
            if (timerDirty != 0L) {
                androidx.databinding.ObservableField timerRunningState;
                if (viewModel != null) {
                    timerRunningState = viewModel.getTimerRunningState();
                } else {
                    timerRunningState = null;
                }
                updateRegistration(0, timerRunningState);
                // A null field or null value counts as false: the secondary button is shown and
                // the title hidden.
                final boolean timerRunning = safeUnbox(timerRunningState != null ? (Boolean) timerRunningState.get() : null);
                if (timerDirty != 0L) {
                    mDirtyFlags |= timerRunning ? 320L : 160L;
                }
                // Worked case: timerRunning true gives secondaryVisibility 8 (GONE) and
                // titleVisibility 0 (VISIBLE); false gives 0 for the button and 8 for the title.
                secondaryVisibility = 8;
                titleVisibility = timerRunning ? 0 : 8;
                if (!timerRunning) {
                    secondaryVisibility = 0;
                }
            } else {
                // These zeros never reach the views, because the 0x19 block below runs only when
                // the branch above computed real values.
                secondaryVisibility = 0;
                titleVisibility = 0;
            }
            if ((mDirtyFlags & 0x1AL) != 0L) {
                androidx.databinding.ObservableField resendEnabledState;
                if (viewModel != null) {
                    resendEnabledState = viewModel.getResendEnabledState();
                } else {
                    resendEnabledState = null;
                }
                updateRegistration(1, resendEnabledState);
                // The primary button's enabled state comes from the resend state; null reads as
                // false, which disables it.
                primaryEnabled = safeUnbox(resendEnabledState != null ? (Boolean) resendEnabledState.get() : null);
            }
            if ((mDirtyFlags & 0x1CL) != 0L) {
                androidx.databinding.ObservableField codeInputState;
                if (viewModel != null) {
                    codeInputState = viewModel.getCodeState();
                } else {
                    codeInputState = null;
                }
                updateRegistration(2, codeInputState);
                if (codeInputState != null) {
                    code = (String) codeInputState.get();
                }
            }
        } else {
            titleVisibility = 0;
            secondaryVisibility = 0;
        }
        if ((mDirtyFlags & 0x1CL) != 0L) {
            // TextViewBindingAdapter.setText() skips text equal to what is shown, so a value that
            // came from textCallback does not rewrite the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeInput, code);
        }
        // The watcher and both click listeners are attached only on a full refresh.
        if ((mDirtyFlags & 0x10L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.codeInput, null, null, null, this.textCallback);
            this.primaryButton.setOnClickListener(this.mCallback2);
            this.secondaryButton.setOnClickListener(this.mCallback1);
        }
        if ((mDirtyFlags & 0x1AL) != 0L) {
            this.primaryButton.setEnabled(primaryEnabled);
        }
        // Both visibilities are written together, so the button and title always flip as a pair.
        if ((mDirtyFlags & 0x19L) != 0L) {
            this.secondaryButton.setVisibility(secondaryVisibility);
            this.titleText.setVisibility(titleVisibility);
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
            this.setViewModel((PhoneConfirmationViewModel) o);
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(final PhoneConfirmationViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // ORs in bit 8 so field bits that are already pending survive until the next pass.
            this.mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(3);
        this.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 16, which passes every mask and so re-reads everything and re-attaches the
            // listeners.
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }
}
