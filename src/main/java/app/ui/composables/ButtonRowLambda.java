/*
 * Holds the arguments of one MainScreen.ButtonRow call so it can be run again. invoke takes a
 * Composer, derives change flags from a stored int and replays ButtonRow with the stored values;
 * the second argument is unboxed but ignored.
 */
package app.ui.composables;

import runtime.ChargerDao;

import dropdown.DropdownSlot;

import lambdas.ComposableLambda;
import androidx.compose.ui.graphics.Shape;
import interaction.InteractionSource;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ButtonRowLambda implements SuspendFunction2 {

    public final boolean label;
    public final DropdownSlot content;
    public final InteractionSource interaction;
    public final int value;
    public final Shape style;
    public final ComposableLambda shape;
    public final int $xcseDepth;
    public final int $xtype;

    /**
     * Parameters are stored by position, not by name: alignment goes to interaction, shape to
     * style, interaction to shape, type to $xcseDepth and xcseDepth to $xtype.
     */
    public ButtonRowLambda(boolean label, DropdownSlot content, InteractionSource alignment,
            int value, Shape shape, ComposableLambda interaction, int type,
            int xcseDepth) {
        this.label = label;
        this.content = content;
        this.interaction = alignment;
        this.value = value;
        this.style = shape;
        this.shape = interaction;
        this.$xcseDepth = type;
        this.$xtype = xcseDepth;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        ((Number) p2).intValue();
        // ORing 1 sets the lowest bit before ChargerDao.updateChangedFlags, so a stored 6 becomes
        // 7; $xtype goes through unchanged as the last argument.
        int $changed = ChargerDao.updateChangedFlags(this.$xcseDepth | 1);
        ComposableLambda action = this.shape;
        int type = this.$xtype;
        MainScreen.ButtonRow(this.label, this.content, this.interaction, this.value,
                this.style, action, $composer, $changed, type);
        return Unit.INSTANCE;
    }
}
