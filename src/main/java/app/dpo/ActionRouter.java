/*
 * Routes one Function2 to four behaviours chosen by mode. Modes 0 and 1 are Compose restart
 * lambdas that cast target to a view model and re-run its screen, and mode 2 does nothing. Any
 * other mode, set by the ScreenState constructor, treats the two arguments as a subscription plan
 * and an exception and updates the plan screen state.
 */
package app.dpo;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import app.analytics.AnalyticsDispatcher;


import analytics.events.ScreenEventMapper;

import app.ui.plan.ScreenState;

import com.elmetec.android.xealnfc.domain.models.SubscriptionPlanModel;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ActionRouter implements Function2 {

    public final int mode;
    public final Object target;

    public ActionRouter(Object target, int changed, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Fixes mode at 3, so invoke takes the default branch and target is the ScreenState that the
     * callback updates.
     */
    public ActionRouter(ScreenState target) {
        this.mode = 3;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (mode) {
            case 0: {
                Composer composer = (Composer) p1;
                int level = RecomposeScopeImplKt.updateChangedFlags(1);
                NetworkSetupScreenKt.NetworkSetupScreen((NetworkSetupViewModel) target, composer, level);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) p1;
                int level = RecomposeScopeImplKt.updateChangedFlags(1);
                TestNetworkScreensKt.TestNetworkScreen((TestNetworkViewModel) target, composer, level);
                return Unit.INSTANCE;
            }
            case 2: {
                // Stripe Link's theme restart lambda (app/effects copies the library): a library copy, left out.
                return Unit.INSTANCE;
                /*
                Composer composer = (Composer) p1;
                // This restart alone passes 7 as the flags, not 1.
                int level = RecomposeScopeImplKt.updateChangedFlags(7);
                EffectsKt.ComposeEffect((h0.b_2) target, composer, level);
                return Unit.INSTANCE;
                */
            }
            default: {
                SubscriptionPlanModel plan = (SubscriptionPlanModel) p1;
                Exception throwable = (Exception) p2;
                ScreenState model = (ScreenState) target;
                // Loading is cleared before the outcome is checked, so the spinner stops alike on
                // failure, on a null plan and on a plan with no current subscription.
                model.loading.setValue(false);
                if (throwable == null && plan != null && plan.getCurrentSubscription() != null) {
                    // The event takes getPlanName() before updateFromPlan runs, so it records the
                    // name held before this result is applied.
                    ScreenEventMapper.ManagePlanScreenEvent.RenewSubscriptionByUserEvent event = new ScreenEventMapper.ManagePlanScreenEvent.RenewSubscriptionByUserEvent(model.getPlanName());
                    AnalyticsDispatcher.INSTANCE.onResult(event);
                    model.updateFromPlan(plan);
                    model.getEvents().tryEmit(Unit.INSTANCE);
                }
                // TRUE is returned on every path of this branch, whether or not the result was
                // applied.
                return Boolean.TRUE;
            }
        }
    }
}
