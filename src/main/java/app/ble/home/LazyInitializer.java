/*
 * A two-way callback over BleHomeViewModel, chosen by mode. Mode 0 launches the background
 * location disclosure dismissal in the view model's scope and returns Unit. Every other mode
 * returns a new ActivityContext around the application context.
 */
package app.ble.home;

import android.content.Context;

import kotlin.Unit;
import coroutines.CoroutineLauncher;
import kotlin.jvm.functions.Function0;
import wrappers.ActivityContext;

public final class LazyInitializer implements Thunk {
    public final int mode;
    public final BleHomeViewModel viewModel;

    public LazyInitializer(BleHomeViewModel bleHomeViewModel, int i) {
        this.mode = i;
        this.viewModel = bleHomeViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                BleHomeViewModel bleHomeViewModel = this.viewModel;
                // Throws NullPointerException here if the view model is null, before any coroutine
                // starts.
                bleHomeViewModel.getClass();
                CoroutineLauncher.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(bleHomeViewModel), null, null, new DismissBackgroundLocationDisclosureAction(bleHomeViewModel, null), 3);
                return Unit.INSTANCE;
            default:
                // Each call builds a fresh ActivityContext; nothing is cached.
                Context applicationContext = this.viewModel.application.getApplicationContext();
                return new ActivityContext(applicationContext);
        }
    }
}
