/*
 * Click action that flips a breaker group's checked state. It then reports the breaker id with the
 * new value to an optional onToggle callback.
 */
package app.dpo;

import androidx.compose.runtime.MutableState;

import androidx.compose.runtime.State;

import app.panel.model.BreakerGroup;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class ToggleClickAction implements Function0 {
    public final Function2 onToggle;
    public final BreakerGroup item;
    public final MutableState checked;

    public ToggleClickAction(Function2 onToggle, BreakerGroup item, MutableState state) {
        this.onToggle = onToggle;
        this.item = item;
        this.checked = state;
    }

    @Override
    public final Object invoke() {
        checked.setValue(!(Boolean) checked.getValue());
        Function2 action = onToggle;
        if (action != null) {
            BreakerGroup item = this.item;
            String id = item.getBreakerId();
            State state = this.checked;
            // This value is read after the flip, so a state that was false is reported as true, as
            // in onToggle(id, true). When onToggle is null, only the local state changes.
            boolean selected = (boolean) state.getValue();
            action.invoke(id, selected);
        }
        return Unit.INSTANCE;
    }
}
