/*
 * Stores the ten arguments of one ScreenComponents.Switch call plus a flag int, and replays the
 * call with the Composer given to invoke. The second invoke argument is unboxed and ignored.
 */
package app.ui.composables;

import runtime.ChargerDao;

import dropdown.DropdownSlot;
import dropdown.DropdownStyle;

import app.ui.common.UiText;

import androidx.compose.ui.graphics.Shape;
import interaction.InteractionSource;
import state.StateHolder;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

public final class SwitchLambda implements SuspendFunction2 {

    public final boolean content;
    public final boolean interaction;
    public final InteractionSource style;
    public final boolean expanded;
    public final UiText visible;
    public final StateHolder colors;
    public final DropdownSlot modifier;
    public final DropdownStyle actions;
    public final DropdownSlot message;
    public final Shape alignment;
    public final int value;

    /**
     * Unlike the sibling lambdas, each parameter is stored in the field of the same name. The
     * final int, value, carries the flags rather than data.
     */
    public SwitchLambda(boolean content, boolean interaction, InteractionSource style, boolean expanded,
            UiText visible, StateHolder colors, DropdownSlot modifier, DropdownStyle actions,
            DropdownSlot message, Shape alignment, int value) {
        this.content = content;
        this.interaction = interaction;
        this.style = style;
        this.expanded = expanded;
        this.visible = visible;
        this.colors = colors;
        this.modifier = modifier;
        this.actions = actions;
        this.message = message;
        this.alignment = alignment;
        this.value = value;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        ((Number) p2).intValue();
        // Setting bit 0 turns a stored 12 into 13 before ChargerDao.updateChangedFlags. The other
        // stored values pass in field order.
        int $changed = ChargerDao.updateChangedFlags(this.value | 1);
        ScreenComponents.Switch(this.content, this.interaction, this.style, this.expanded,
                this.visible, this.colors, this.modifier, this.actions, this.message, this.alignment,
                $composer, $changed);
        return Unit.INSTANCE;
    }
}
