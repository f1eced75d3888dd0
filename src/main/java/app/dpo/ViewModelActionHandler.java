/*
 * Two-argument callback whose behaviour depends on $kind: kind 0 renders the setup screen for a
 * TroubleshootViewModel, kind 1 returns at once, and any other kind handles an unsubscribe result
 * for a ScreenState. $target is cast to whatever the chosen branch needs, and the ScreenState
 * constructor fixes kind 2 so it always takes the last path.
 */
package app.dpo;

import analytics.events.ScreenEventMapper;
import app.ui.plan.ScreenState;
import app.analytics.AnalyticsDispatcher;
import com.elmetec.android.xealnfc.domain.models.SubscriptionPlanModel;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.livedata.MutableBooleanLiveData;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ViewModelActionHandler implements Function2 {
   public final int $kind;
   public final Object $target;

   public ViewModelActionHandler(Object target, int changed, int kind) {
      this.$kind = kind;
      this.$target = target;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      switch ($kind) {
         case 0: {
            Composer composer = (Composer) p1;
            // Uses the Compose runtime's updateChangedFlags with a fixed 1, and p2 is not read in
            // this branch.
            int changed = RecomposeScopeImplKt.updateChangedFlags(1);
            TroubleshootScreenKt.showSetupScreen((TroubleshootViewModel) this.$target, composer, changed);
            return Unit.INSTANCE;
         }
         case 1: {
            // Stripe PaymentSheet's UI restart lambda: a library copy, left out.
            return Unit.INSTANCE;
            /*
            Z.i_2 composer = (Z.i_2) p1;
            // This branch passes 7 as its flags, unlike the 1 used in the other branch.
            int changed = Bf.O0_2.H(7);
            com.stripe.android.paymentsheet.ui.b_2.j((rb.u_2) this.$target, composer, changed);
            return Ze.F_2.a;
            */
         }
         default: {
            SubscriptionPlanModel subscriptionData = (SubscriptionPlanModel) p1;
            Exception exception = (Exception) p2;
            ScreenState screenState = (ScreenState) this.$target;
            MutableBooleanLiveData<Boolean> loading = screenState.loading;
            Boolean result = Boolean.FALSE;
            // Loading is cleared before the result is checked, so it turns off on both success and
            // failure.
            loading.setValue(result);
            // Success needs all three: no exception, non-null data and a current subscription; a
            // null subscription with no exception still takes the error path.
            if (exception == null && subscriptionData != null && subscriptionData.getCurrentSubscription() != null) {
               AnalyticsDispatcher.INSTANCE.onResult(new ScreenEventMapper.ManagePlanScreenEvent.UnsubscribeByUserEvent(screenState.getPlanName()));
               screenState.updateFromPlan(subscriptionData);
               screenState.unsubscribedEvent.setValue(Unit.INSTANCE);
            } else {
               Integer messageRes = 2132017418;
               screenState.errorMessage.setValue(messageRes);
            }
            // Returns the same Boolean.FALSE written to loading, not kotlin.Unit as the other
            // branches do.
            return result;
         }
      }
   }

   public ViewModelActionHandler(ScreenState screenState) {
      this.$kind = 2;
      this.$target = screenState;
   }
}
