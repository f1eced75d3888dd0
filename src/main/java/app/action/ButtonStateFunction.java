/*
 * Builds a wallet buttons state from four untyped arguments: a Boolean, a String, a boolean flag
 * and an optional ScopeEntry. When present, the entry supplies the enabled flag, the supported
 * type list and the intent whose class is tested. The view model supplies fields c0 and d0 and the
 * target of one callback, and the link launcher is the target of the other. Everything is passed
 * in one call to WalletButtonsState.Factory.create, whose result is returned unchanged.
 */
package app.action;

import com.stripe.android.model.StripeIntent;

import java.util.List;

import metadata.ScopeEntry;

public final class ButtonStateFunction implements function.Action4 {
    public final com.stripe.android.paymentsheet.M_2 viewModel;
    public final com.stripe.android.paymentsheet.l linkLauncher;

    public ButtonStateFunction(com.stripe.android.paymentsheet.M_2 viewModel, com.stripe.android.paymentsheet.l linkLauncher) {
        this.viewModel = viewModel;
        this.linkLauncher = linkLauncher;
    }

    /**
     * Invokes the encapsulated function
     */
    @Override
    public final Object invoke(Object buttonData, Object cc, Object vv, Object aa) {
        Boolean bol2 = (Boolean) buttonData;
        String str2 = (String) cc;
        // The first argument stays a nullable Boolean, but this one is unboxed, so it must not be
        // null.
        boolean processed = (Boolean) vv;
        ScopeEntry mCur = (ScopeEntry) aa;
        // A missing entry counts as disabled, so the flag is true only when the entry exists and
        // its enabled field is set.
        boolean mOldData = false;
        if (mCur != null && mCur.enabled) {
            mOldData = true;
        }
        StripeIntent intent = null;
        List<String> types = mCur != null ? mCur.supportedTypes() : null;
        // A null type list, whether from a missing entry or from supportedTypes, becomes the
        // shared empty list, so create always receives a list.
        List typeList = types == null ? collections.EmptyList.INSTANCE : types;
        com.stripe.android.paymentsheet.M_2 vm = viewModel;
        com.stripe.android.paymentsheet.Q_2 googlePayAction = new com.stripe.android.paymentsheet.Q_2(0, vm, com.stripe.android.paymentsheet.M_2.class, "checkoutWithGooglePay", "checkoutWithGooglePay()V", 0);
        com.stripe.android.paymentsheet.S_2 linkAction = new com.stripe.android.paymentsheet.S_2(0, linkLauncher, com.stripe.android.paymentsheet.l.class, "launchLink", "launchLink()V", 0);
        // With no entry the test runs on null, and instanceof on null is false, so the last
        // argument is then false.
        boolean mData_2 = (mCur != null ? mCur.stripeIntent : intent) instanceof com.stripe.android.model.d_2;
        Object result = wallet.WalletButtonsState.Factory.create(bol2, str2, mOldData, vm.c0, processed, typeList, vm.d0, googlePayAction, linkAction, mData_2);
        return result;
    }
}
