/*
 * Replays one ScreenComponents.Label call with stored text, two flags, a float and a Thunk, for
 * the Composer passed to invoke.
 */
package app.ui.composables;

import runtime.ChargerDao;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

public final class LabelLambda implements SuspendFunction2 {

    public final String value;
    public final boolean type;
    public final boolean expanded;
    public final float content;
    public final Thunk visible;
    public final int modifier;

    public LabelLambda(String value, boolean type, boolean expanded, float content,
            Thunk visible, int modifier) {
        this.value = value;
        this.type = type;
        this.expanded = expanded;
        this.content = content;
        this.visible = visible;
        this.modifier = modifier;
    }

    /**
     * p2 is unboxed as a Number, but its value is not used.
     */
    @Override
    public Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        ((Number) p2).intValue();
        // modifier holds the caller's flag bits, not a Modifier. ORing 1 sets bit 0 before
        // ChargerDao.updateChangedFlags, so 0 becomes 1.
        int $changed = ChargerDao.updateChangedFlags(this.modifier | 1);
        ScreenComponents.Label(this.value, this.type, this.expanded, this.content, this.visible,
                $composer, $changed);
        return Unit.INSTANCE;
    }
}
