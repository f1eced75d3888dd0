/*
 * Packs two Function2 callbacks into one class, chosen by the constructor. Kind 0 takes a plan and
 * an error from a subscription purchase and clears the view model's processing flag. On success it
 * logs a confirm-subscription analytics event, navigates with a KEY_BUY_SUCCESSFUL flag and posts
 * a purchase-success event; otherwise it stores a string resource id in errorMessageId. Kind 1
 * returns Unit without acting on its arguments.
 */
package upgrade.di;

import app.livedata.MutableBooleanLiveData;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import kotlin.Pair;

import app.navigation.NavigationManager;

import app.analytics.AnalyticsDispatcher;

import androidx.core.os.BundleKt;

import analytics.events.ScreenEventMapper;

import com.elmetec.android.xealnfc.R;
import com.elmetec.android.xealnfc.domain.models.SubscriptionPlanModel;

import kotlin.jvm.functions.Function2;

/**
 * Two callbacks in one class: kind 0 handles the result of a subscription purchase
 * (plan, error); kind 1 shows a message for the given string in a composable.
 */
public final class SubscriptionPurchaseCallback implements Function2 {
    public final int kind;

    /**
     * Holds an UpgradePlanViewModel for kind 0 and a String for kind 1; invoke casts it according
     * to kind.
     */
    public final Object owner;

    public SubscriptionPurchaseCallback(UpgradePlanViewModel owner) {
        this.kind = 0;
        this.owner = owner;
    }

    public SubscriptionPurchaseCallback(String productId, int field) {
        this.kind = 1;
        this.owner = productId;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0: {
                SubscriptionPlanModel planListen = (SubscriptionPlanModel) p1;
                Exception error = (Exception) p2;
                UpgradePlanViewModel vm = (UpgradePlanViewModel) owner;
                vm.processing.setValue(false);
                // Success needs all three conditions: no error, a non-null plan, and a current
                // subscription on that plan.
                if (error == null && planListen != null && planListen.getCurrentSubscription() != null) {
                    AnalyticsDispatcher.INSTANCE.onResult(new ScreenEventMapper.UpgradePlanScreenEvent.CallConfirmSubscriptionEvent(vm.getSelectedPlan()));
                    NavigationManager navManager = vm.getNavigationManager();
                    Pair[] pairs = new Pair[1];
                    pairs[0] = new Pair("KEY_BUY_SUCCESSFUL", true);
                    navManager.navigate(R.id.confirmPaymentFail, BundleKt.bundleOf(pairs));
                    vm.purchaseSuccessEvent.postValue(Unit.INSTANCE);
                } else {
                    MutableBooleanLiveData ld = vm.errorMessageId;
                    // A plan that came back without a current subscription gets its own message;
                    // an error alongside a subscribed plan, or a null plan, falls to the generic
                    // one.
                    if (planListen != null && planListen.getCurrentSubscription() == null) {
                        ld.setValue(R.string.subscription_asseapn);
                    } else {
                        ld.setValue(R.string.paywall_paymaou);
                    }
                }
                return false;
            }
            default: {
                // Kind 1 was a recomposition lambda of another screen's message composable; that
                // composable exists nowhere, so this kind does nothing.
                return Unit.INSTANCE;
            }
        }
    }
}
