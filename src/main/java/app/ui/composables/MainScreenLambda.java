/*
 * Captures the ten arguments of one MainScreen.Content call plus a flag int and replays them with
 * the Composer passed to invoke. Field names do not match their values: $xcseDepth holds the
 * Modifier and $xtype holds the flags.
 */
package app.ui.composables;

import runtime.ChargerDao;

import app.ui.common.UiText;
import dropdown.DropdownSlot;
import dropdown.DropdownStyle;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import interaction.InteractionSource;
import state.StateHolder;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

public final class MainScreenLambda implements SuspendFunction2 {

    public final StateHolder label;
    public final DropdownSlot style;
    public final DropdownStyle content;
    public final DropdownSlot enabled;
    public final boolean interaction;
    public final InteractionSource expanded;
    public final boolean visible;
    public final boolean colors;
    public final UiText modifier;
    public final Modifier $xcseDepth;
    public final int $xtype;

    /**
     * Fields take parameters by position: stateHolder into label, id into style, style into
     * content, handler into enabled, and so on down to content into $xcseDepth.
     */
    public MainScreenLambda(StateHolder stateHolder, DropdownSlot id, DropdownStyle style,
            DropdownSlot handler, boolean enabled, InteractionSource alignment,
            boolean expanded, boolean visible, UiText colors, Modifier content, int type) {
        this.label = stateHolder;
        this.style = id;
        this.content = style;
        this.enabled = handler;
        this.interaction = enabled;
        this.expanded = alignment;
        this.visible = expanded;
        this.colors = visible;
        this.modifier = colors;
        this.$xcseDepth = content;
        this.$xtype = type;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        ((Number) p2).intValue();
        // Bit 0 is set on the stored flags before ChargerDao.updateChangedFlags, so 10 becomes 11.
        int $changed = ChargerDao.updateChangedFlags(this.$xtype | 1);
        DropdownStyle style = this.content;
        Modifier content = this.$xcseDepth;
        // The DropdownStyle and Modifier come from locals copied from content and $xcseDepth.
        // Otherwise the argument order matches the fields.
        MainScreen.Content(this.label, this.style, style,
                this.enabled, this.interaction, this.expanded, this.visible, this.colors,
                this.modifier, content, $composer, $changed);
        return Unit.INSTANCE;
    }
}
