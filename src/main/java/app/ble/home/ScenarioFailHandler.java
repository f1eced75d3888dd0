/*
 * Reacts to a scenario failure result by reporting a home error screen event. For a non-null
 * failure, it then launches, in the lifecycle owner's scope, an ErrorMessageCoroutine built from
 * the use case, the failure, the context and the activity. That scope ties the coroutine to the
 * owner's lifecycle, so it is cancelled when that lifecycle is destroyed.
 */
package app.ble.home;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import analytics.events.ScreenEventMapper;
import app.scenario.failure.GetScenarioFailureUserErrorUseCase;
import app.analytics.AnalyticsDispatcher;
import com.elmetec.android.xealnfc.service.ScenarioResult;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.functions.Function1;

public final class ScenarioFailHandler implements Function1 {
    public final LifecycleOwner lifecycleOwner;
    public final GetScenarioFailureUserErrorUseCase getUserError;
    public final Context context;
    public final FragmentActivity activity;

    public ScenarioFailHandler(LifecycleOwner lifecycleOwner, GetScenarioFailureUserErrorUseCase getScenarioFailureUserErrorUseCase, Context context, FragmentActivity activity) {
        this.lifecycleOwner = lifecycleOwner;
        this.getUserError = getScenarioFailureUserErrorUseCase;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object result) {
        // A result of any other type throws ClassCastException before anything is reported; null
        // passes the cast and is handled below.
        ScenarioResult.Fail fail = (ScenarioResult.Fail) result;
        // This is sent before the null check, so a null result still counts as a home error event.
        AnalyticsDispatcher.INSTANCE.onResult(new ScreenEventMapper.HomeScreenEvent.HomeErrorScreenEvent());
        if (fail != null) {
            LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this.lifecycleOwner);
            GetScenarioFailureUserErrorUseCase getScenarioFailureUserErrorUseCase = this.getUserError;
            Context context = this.context;
            ErrorMessageCoroutine coroutine = new ErrorMessageCoroutine(getScenarioFailureUserErrorUseCase, fail, context, this.activity);
            // The scope argument of the launch block is ignored; only the continuation is passed
            // on to the coroutine object.
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> coroutine.invoke(c));
        }
        return Unit.INSTANCE;
    }
}
