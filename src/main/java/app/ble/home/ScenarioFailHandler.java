package app.ble.home;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;

import analytics.events.ScreenEventMapper;
import app.scenario.failure.GetScenarioFailureUserErrorUseCase;
import app.analytics.AnalyticsDispatcher;
import com.elmetec.android.xealnfc.service.ScenarioResult;
import kotlin.Unit;
import coroutines.CoroutineLauncher;
import kotlin.jvm.functions.Function1;
import scopes.CursorUtil;

/**
 * Handles a scenario failure by logging the home error screen event and then resolving the
 * user-facing error off the main flow.
 */
public final class ScenarioFailHandler implements Function1 {
    public final LifecycleOwner lifecycleOwner;
    public final GetScenarioFailureUserErrorUseCase getUserError;
    public final Context context;
    public final Fragment fragment;

    public ScenarioFailHandler(LifecycleOwner lifecycleOwner, GetScenarioFailureUserErrorUseCase getScenarioFailureUserErrorUseCase, Context context, Fragment fragment) {
        this.lifecycleOwner = lifecycleOwner;
        this.getUserError = getScenarioFailureUserErrorUseCase;
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object result) {
        ScenarioResult.Fail fail = (ScenarioResult.Fail) result;
        // Tracking happens even when fail is null, so the event count includes failures that have
        // no payload.
        AnalyticsDispatcher.INSTANCE.onResult(new ScreenEventMapper.HomeScreenEvent.HomeErrorScreenEvent());
        if (fail != null) {
            // The lifecycle scope cancels the error lookup if the owner is destroyed before it
            // finishes.
            LifecycleCoroutineScope scope = CursorUtil.getLifecycleScope(this.lifecycleOwner);
            Fragment fragment = this.fragment;
            GetScenarioFailureUserErrorUseCase getScenarioFailureUserErrorUseCase = this.getUserError;
            Context context = this.context;
            CoroutineLauncher.launch(scope, null, null, new ErrorMessageCoroutine(getScenarioFailureUserErrorUseCase, fail, context, fragment, null), 3);
        }
        return Unit.INSTANCE;
    }
}
