/*
 * A mode-switched callback over BleHomeViewModel. Mode 0 handles a back tap on the return-home
 * modal by logging the analytics event and then launching the end-session dismissal in the view
 * model's scope. Any other mode returns the view model's failureEvents field.
 */
package app.ble.home;

import analytics.events.ScreenEventMapper;
import app.analytics.AnalyticsDispatcher;
import kotlin.Unit;
import coroutines.CoroutineLauncher;
import kotlin.jvm.functions.Function0;

public final class LazyViewProvider implements Thunk {
    public final int mode;
    public final BleHomeViewModel viewModel;

    public LazyViewProvider(BleHomeViewModel bleHomeViewModel, int i) {
        this.mode = i;
        this.viewModel = bleHomeViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                BleHomeViewModel bleHomeViewModel = this.viewModel;
                bleHomeViewModel.getClass();
                // The event is sent before the coroutine is launched, so it is logged whatever
                // happens to the dismissal afterwards.
                AnalyticsDispatcher.INSTANCE.onResult(new ScreenEventMapper.HomeScreenEvent.ReturnHomeModalBackTapEvent());
                CoroutineLauncher.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(bleHomeViewModel), null, null, new DismissEndSessionAction(bleHomeViewModel, null), 3);
                return Unit.INSTANCE;
            default:
                return this.viewModel.failureEvents;
        }
    }
}
