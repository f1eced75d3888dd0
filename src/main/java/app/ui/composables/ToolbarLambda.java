/*
 * Captures one ScreenComponents.Toolbar call (a label, state holder, dropdown pieces, flags, text,
 * a Thunk and a Modifier) plus three ints, and replays it with the Composer passed to invoke. Two
 * flag words are derived from the ints, and the third int is forwarded unchanged.
 */
package app.ui.composables;

import runtime.ChargerDao;

import app.ui.common.UiText;
import dropdown.DropdownSlot;
import dropdown.DropdownStyle;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import interaction.InteractionSource;
import state.StateHolder;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

public final class ToolbarLambda implements SuspendFunction2 {

    public final String label;
    public final StateHolder $xcseDepth;
    public final DropdownSlot id;
    public final DropdownStyle state;
    public final DropdownSlot style;
    public final InteractionSource interaction;
    public final boolean enabled;
    public final boolean visible;
    public final boolean expanded;
    public final UiText content;
    public final Thunk onClick;
    public final Modifier modifier;
    public final int type;
    public final int handler;
    public final int $xtype;

    /**
     * Names are reused across roles: parameter type is stored in $xcseDepth, xcseDepth in state,
     * id in style and style in id. The three trailing ints type2, style2 and handler go to type,
     * handler and $xtype.
     */
    public ToolbarLambda(String label, StateHolder type, DropdownSlot style, DropdownStyle xcseDepth,
            DropdownSlot id, InteractionSource alignment, boolean enabled, boolean visible,
            boolean expanded, UiText content, Thunk onClick, Modifier modifier, int type2,
            int style2, int handler) {
        this.label = label;
        this.$xcseDepth = type;
        this.id = style;
        this.state = xcseDepth;
        this.style = id;
        this.interaction = alignment;
        this.enabled = enabled;
        this.visible = visible;
        this.expanded = expanded;
        this.content = content;
        this.onClick = onClick;
        this.modifier = modifier;
        this.type = type2;
        this.handler = style2;
        this.$xtype = handler;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        ((Number) p2).intValue();
        // Only the first flag word gets bit 0, so 0 becomes 1. handler passes through
        // ChargerDao.updateChangedFlags as is, and $xtype is forwarded raw as the last argument.
        int $changed = ChargerDao.updateChangedFlags(this.type | 1);
        int $changed1 = ChargerDao.updateChangedFlags(this.handler);
        Modifier modifier = this.modifier;
        int xtype = this.$xtype;
        ScreenComponents.Toolbar(this.label, this.$xcseDepth, this.id, this.state, this.style,
                this.interaction, this.enabled, this.visible, this.expanded, this.content,
                this.onClick, modifier, $composer, $changed, $changed1,
                xtype);
        return Unit.INSTANCE;
    }
}
