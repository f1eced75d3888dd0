/*
 * Click action with two behaviours. Mode 0 hands the current NetworkForInstall in state to
 * callback, and any other mode clears state to false and reports EditResult.Cancelled.
 */
package app.dpo;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import app.edit.EditResult;

import app.panel.model.NetworkForInstall;

public final class ToggleAction implements Function0 {
    public final int mode;
    public final Function1 callback;
    public final MutableState state;

    public ToggleAction(Function1 callback, MutableState state, int value) {
        this.mode = value;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                NetworkForInstall network = (NetworkForInstall) state.getValue();
                callback.invoke(network);
                return Unit.INSTANCE;
            }
            default: {
                // state is set to false before the callback runs, so anything the callback reads
                // from it already sees the cleared value.
                state.setValue(false);
                EditResult.Cancelled cancelled = EditResult.Cancelled.INSTANCE;
                callback.invoke(cancelled);
                return Unit.INSTANCE;
            }
        }
    }
}
