/*
 * Replays one ScreenComponents.ListItem call with a HostValidator, a flag, a one-argument function
 * and a Modifier, using the Composer given to invoke.
 */
package app.ui.composables;

import runtime.ChargerDao;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

public final class ListItemLambda implements SuspendFunction2 {

    public final HostValidator hosts;
    public final boolean message;
    public final Function1 style;
    public final Modifier grupo;
    public final int visible;

    public ListItemLambda(HostValidator hosts, boolean message, Function1 style, Modifier grupo,
            int visible) {
        this.hosts = hosts;
        this.message = message;
        this.style = style;
        this.grupo = grupo;
        this.visible = visible;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        ((Number) p2).intValue();
        // visible holds the stored flag int, not a visibility flag. Bit 0 is set on it before
        // ChargerDao.updateChangedFlags, so 8 becomes 9.
        int $changed = ChargerDao.updateChangedFlags(this.visible | 1);
        ScreenComponents.ListItem(this.hosts, this.message, this.style, this.grupo, $composer, $changed);
        return Unit.INSTANCE;
    }
}
