/*
 * Captures the arguments of one BorderedPanelKt.BorderedPanel call and replays it with the
 * Composer passed to invoke, returning Unit. The captured flags get bit 0 set and go through
 * updateChangedFlags. defaultFlags goes in as the final argument with no conversion.
 */
package app.paymentsheet.edit;

import runtime.Composer;
import androidx.compose.ui.Modifier;
import lambda.ComposableLambda;
import core.Unit;
import layout.Alignments;
import layout.ViewState;
import functions.SuspendFunction2;
import functions.Thunk;
import recompose.ComposeHelper;

public final class BorderedPanelContent implements SuspendFunction2 {
    public final boolean showTop;
    public final boolean showBottom;
    public final boolean showBorder;
    public final Thunk onDismiss;
    public final ViewState state;
    public final Alignments.Colors colors;
    public final Modifier modifier;
    public final ComposableLambda shape;
    public final int flags;
    public final int defaultFlags;

    public BorderedPanelContent(boolean showTop, boolean showBottom, boolean showBorder, Thunk onDismiss, ViewState state, Alignments.Colors colors, Modifier modifier, ComposableLambda shape, int flags, int defaultFlags) {
        this.showTop = showTop;
        this.showBottom = showBottom;
        this.showBorder = showBorder;
        this.onDismiss = onDismiss;
        this.state = state;
        this.colors = colors;
        this.modifier = modifier;
        this.shape = shape;
        this.flags = flags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The second argument is cast to Integer, which throws ClassCastException for any other
        // type. getClass() then throws NullPointerException if it is null. Its value is otherwise
        // ignored.
        Composer composer2 = (Composer) composer;
        ((Integer) changed).getClass();
        // For example, flags 8 becomes 9 before updateChangedFlags.
        int $changed = ComposeHelper.updateChangedFlags(this.flags | 1);
        ViewState state = this.state;
        ComposableLambda shape = this.shape;
        int defaultFlags21 = this.defaultFlags;
        // showTop, showBottom and showBorder are all boolean, so their order must match
        // BorderedPanel's parameters, and a swap would still compile.
        BorderedPanelKt.BorderedPanel(this.showTop, this.showBottom, this.showBorder, this.onDismiss, state, this.colors, this.modifier, shape, composer2, $changed, defaultFlags21);
        return Unit.INSTANCE;
    }
}
