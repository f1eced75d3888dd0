/*
 * Click action that hands l7.a_2.r the NetworkSetupViewModel's viewModelScope together with a new
 * object built from that view model. Mode 0 uses AddToNetworkContinuation, and any other mode uses
 * DeleteNetworkAndUpdateContinuation.
 */
package app.dpo;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ViewModelLaunchAction implements Function0 {
    public final int mode;
    public final NetworkSetupViewModel viewModel;

    public ViewModelLaunchAction(NetworkSetupViewModel value, int changed) {
        this.mode = changed;
        this.viewModel = value;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                NetworkSetupViewModel viewModel = this.viewModel;
                // viewModelScope is cancelled when the view model is cleared, so work bound to it
                // does not outlive that view model.
                l7.a_2.r(ViewModelKt.getViewModelScope(viewModel), null, null, new AddToNetworkContinuation(viewModel, null), 3);
                return Unit.INSTANCE;
            }
            default: {
                NetworkSetupViewModel viewModel = this.viewModel;
                l7.a_2.r(ViewModelKt.getViewModelScope(viewModel), null, null, new DeleteNetworkAndUpdateContinuation(viewModel, null), 3);
                return Unit.INSTANCE;
            }
        }
    }
}
