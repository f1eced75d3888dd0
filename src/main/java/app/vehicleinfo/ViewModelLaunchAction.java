/*
 * Runs one VehicleInfoViewModel action chosen by kind. Kind 0 launches a coroutine in the view
 * model's viewModelScope with a PhoneConfirmationViewModel block built from the model, and any
 * other kind calls dismissVehicleMakeList. Both branches return Unit.INSTANCE.
 */
package app.vehicleinfo;

import kotlin.Unit;

import app.coroutines.BuildersKt;
import kotlin.jvm.functions.Function0;

import androidx.lifecycle.ViewModelKt;

public final class ViewModelLaunchAction implements Function0 {
    public final int kind;
    public final VehicleInfoViewModel viewModel;
    public ViewModelLaunchAction(VehicleInfoViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }
    @Override
    public final Object invoke() {
        switch (kind) {
            default: {
                viewModel.dismissVehicleMakeList();
                return Unit.INSTANCE;
            }
            case 0: {
                VehicleInfoViewModel vm = this.viewModel;
                // getClass() throws NullPointerException on a null view model, so that case fails
                // here, before any launch.
                vm.getClass();
                BuildersKt.launch(ViewModelKt.getViewModelScope(vm), null, null, new PhoneConfirmationViewModel(vm, null), 3);
                return Unit.INSTANCE;
            }
        }
    }
}
