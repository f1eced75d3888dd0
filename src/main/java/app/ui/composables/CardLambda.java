/*
 * Stores the eighteen arguments of one CardContent.Content call and replays them when invoked with
 * a Composer. Two flag words are derived from stored ints and the third stored int is passed
 * through. The second invoke argument is unboxed but otherwise ignored.
 */
package app.ui.composables;

import runtime.ChargerDao;

import app.ui.common.UiText;
import dropdown.DropdownSlot;
import dropdown.DropdownStyle;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import androidx.compose.ui.graphics.Shape;
import interaction.InteractionSource;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

public final class CardLambda implements SuspendFunction2 {

    public final Integer content;
    public final DropdownSlot title;
    public final DropdownStyle modifier;
    public final DropdownSlot style;
    public final InteractionSource id;
    public final boolean handler;
    public final boolean alignment;
    public final boolean value;
    public final UiText icon;
    public final boolean shape;
    public final Thunk state;
    public final Modifier.a_2 messages;
    public final Shape actions;
    public final Shape message;
    public final Shape interaction;
    public final int enabled;
    public final int colors;
    public final int $xcseDepth;

    /**
     * Assignment is positional and ignores names: fields take the parameters in declaration order.
     * The first parameter, icon, lands in content, and the last three ints land in enabled, colors
     * and $xcseDepth.
     */
    public CardLambda(Integer icon, DropdownSlot style, DropdownStyle id, DropdownSlot state,
            InteractionSource content, boolean interaction, boolean style2, boolean value,
            UiText handler, boolean colors, Thunk messages, Modifier.a_2 state1, Shape actions,
            Shape enabled, Shape colors2, int message, int interaction2, int xcseDepth) {
        this.content = icon;
        this.title = style;
        this.modifier = id;
        this.style = state;
        this.id = content;
        this.handler = interaction;
        this.alignment = style2;
        this.value = value;
        this.icon = handler;
        this.shape = colors;
        this.state = messages;
        this.messages = state1;
        this.actions = actions;
        this.message = enabled;
        this.interaction = colors2;
        this.enabled = message;
        this.colors = interaction2;
        this.$xcseDepth = xcseDepth;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        ((Number) p2).intValue();
        // Only the first flag word gets bit 0 set, so 4 becomes 5. colors goes through
        // ChargerDao.updateChangedFlags unchanged, and $xcseDepth is passed raw.
        int $changed = ChargerDao.updateChangedFlags(this.enabled | 1);
        int $changed1 = ChargerDao.updateChangedFlags(this.colors);
        Shape shape = this.interaction;
        int xcseDepth = this.$xcseDepth;
        // Arguments follow field declaration order, with the last Shape taken from the local copy.
        CardContent.Content(this.content, this.title, this.modifier, this.style, this.id,
                this.handler, this.alignment, this.value, this.icon, this.shape,
                this.state, this.messages, this.actions, this.message, shape, $composer,
                $changed, $changed1, xcseDepth);
        return Unit.INSTANCE;
    }
}
