/*
 * Click action shaped like ViewModelLaunchAction for NetworkSetupViewModel. Mode 0 passes a new
 * NetworkSetupUploadDataAsync to l7.a_2.r with the view model's viewModelScope. Any other mode
 * passes the same DeleteNetworkAndUpdateContinuation as ViewModelLaunchAction's non-zero mode.
 */
package app.dpo;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ViewModelLaunchActionB implements Function0 {
    public final int mode;
    public final NetworkSetupViewModel viewModel;

    public ViewModelLaunchActionB(NetworkSetupViewModel viewModel, int changed) {
        this.mode = changed;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                NetworkSetupViewModel viewModel = this.viewModel;
                l7.a_2.r(ViewModelKt.getViewModelScope(viewModel), null, null, new NetworkSetupUploadDataAsync(viewModel, null), 3);
                return Unit.INSTANCE;
            }
            default: {
                NetworkSetupViewModel viewModel = this.viewModel;
                // Each invoke builds a fresh object from the current view model with null as its
                // second argument, so repeated clicks never share one instance.
                l7.a_2.r(ViewModelKt.getViewModelScope(viewModel), null, null, new DeleteNetworkAndUpdateContinuation(viewModel, null), 3);
                return Unit.INSTANCE;
            }
        }
    }
}
