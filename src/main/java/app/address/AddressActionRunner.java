/*
 * Runs one of four deferred actions chosen by kind, where the expected types of target and source
 * depend on kind; every branch returns Unit except the last, which returns a match result.
 */
package app.address;

import androidx.lifecycle.j0_2;

import coroutines.BuildersKt;

import edit.EditEvent;
import edit.EditHandler;
import edit.EditUiState;

import focus.FocusHandle;

import function.Thunk;

import lang.Unit;

import payment.AddressDetails;

import runtime.MutableStateHolder;

import text.RegexHolder;

public final class AddressActionRunner implements Thunk {
    public final int kind;
    public final Object target;
    public final Object source;

    public AddressActionRunner(int kind, Object target, Object source) {
        this.kind = kind;
        this.target = target;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                com.stripe.android.paymentsheet.addresselement.m_2 addressInteractor = (com.stripe.android.paymentsheet.addresselement.m_2) this.target;
                AddressDetails addressDetails = (AddressDetails) this.source;
                // Starts SubmitAddressJob in the coroutine scope that j0_2.a gives for the
                // interactor, and returns without waiting for it.
                BuildersKt.launch(j0_2.a(addressInteractor), null, null, new SubmitAddressJob(addressInteractor, addressDetails, null), 3);
                return Unit.INSTANCE;
            // Kind 1 clears focus on the handle before running the source thunk, so the thunk
            // always runs after focus is dropped.
            case 1:
                ((FocusHandle) this.target).setFocused(false);
                ((Thunk) this.source).invoke();
                return Unit.INSTANCE;
            case 2:
                EditHandler editHandler = (EditHandler) this.target;
                MutableStateHolder uiState = (MutableStateHolder) this.source;
                // The UI state is read when the action runs, not when it was built, so the confirm
                // event carries the latest fields.
                editHandler.handle(new EditEvent.Confirm(((EditUiState) uiState.getValue()).fields));
                return Unit.INSTANCE;
            // Any kind other than 0, 1 or 2 lands here and tries a regex match at offset 0 of the
            // source text.
            default:
                RegexHolder regexHolder = (RegexHolder) this.target;
                CharSequence charSequence = (CharSequence) this.source;
                return regexHolder.matchAt(charSequence, 0);
        }
    }
}
