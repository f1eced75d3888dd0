/*
 * Runs one of three effects, chosen by kind. Kinds 0 and 1 render a screen: the first argument
 * must be a Composer and the second an Integer, and the target is cast to ProfileViewModel for the
 * upload queue route or to NetworkSetupViewModel for the network setup screen. Kind 2 launches
 * EndSessionForceCloseAction and returns true. The target's runtime type must match the kind, or
 * the cast fails.
 */
package app.coroutine;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.ble.home.BleHomeViewModel;
import app.ble.home.EndSessionForceCloseAction;

import app.dpo.NetworkSetupScreenKt;
import app.dpo.NetworkSetupViewModel;

import app.profile.ProfileViewModel;

import ui.base.BaseViewModel;

import compose.Composer;

import core.Unit;

import coroutines.ScopeBuilders;

import data.ChargerDao;

public final class ViewEffectHandler implements function.SuspendFunction2 {
    public final ViewModel target;
    public final int kind;

    /**
     * The middle int is ignored and only the third sets kind. When kind is 0 or 1, the target must
     * be a ProfileViewModel or a NetworkSetupViewModel to match.
     */
    public ViewEffectHandler(BaseViewModel target, int i, int argument) {
        this.kind = argument;
        this.target = target;
    }

    @Override
    public final Object invoke(Object mHost, Object cpHost) {
        if (kind == 0) {
            Object composer = mHost;
            ((Integer) cpHost).intValue();
            Object viewModel = this.target;
            // The flags come from the constant 1, not from the passed Integer.
            int pauseData = ChargerDao.changedFlags(1);
            UploadQueueKt.UploadQueueRoute((ProfileViewModel) viewModel, (Composer) composer, pauseData);
            return Unit.INSTANCE;
        } else if (kind == 1) {
            Object composer = mHost;
            ((Integer) cpHost).intValue();
            Object viewModel = this.target;
            int pauseData = ChargerDao.changedFlags(1);
            NetworkSetupScreenKt.NetworkSetupScreen((NetworkSetupViewModel) viewModel, (Composer) composer, pauseData);
            return Unit.INSTANCE;
        } else {
            BleHomeViewModel viewModel = (BleHomeViewModel) this.target;
            // The action runs in the androidx view model scope, which is cancelled when the view
            // model is cleared, so invoke returns true without waiting for it.
            ScopeBuilders.launchIn(ViewModelKt.getViewModelScope(viewModel), null, null, new EndSessionForceCloseAction(viewModel, null), 3);
            return Boolean.TRUE;
        }
    }

    /**
     * This constructor fixes kind at 2, the only kind whose branch casts the target to
     * BleHomeViewModel.
     */
    public ViewEffectHandler(BleHomeViewModel target) {
        this.kind = 2;
        this.target = target;
    }

}
