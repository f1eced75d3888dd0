/*
 * Restart callback for EncryptedLogsDao.ItemList. It holds the list, count, enabled flag, colors
 * and modifier of one call and replays that call, with a Composer and updated flags, whenever the
 * Compose runtime invokes it.
 */
package app.lambdas2;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.ui.Modifier;

import java.util.ArrayList;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ListInvoker implements Function2 {

    /**
     * The constructor stores this reference directly, so changes made to the list before a restart
     * show up in the replayed call.
     */
    public final ArrayList items;
    public final int count;
    public final boolean enabled;
    public final bc.u_2 colors;
    public final Modifier modifier;
    public final int changed;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Sets bit 0 of the stored mask before updateChangedFlags, so 0 becomes 1.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ArrayList arrayList = this.items;
        bc.u_2 colors = this.colors;
        Modifier modifier = this.modifier;
        EncryptedLogsDao.ItemList(arrayList, this.count, this.enabled, colors, modifier, composer, flags);
        return Unit.INSTANCE;
    }

    public ListInvoker(ArrayList items, int count, boolean enabled, bc.u_2 colors, Modifier modifier, int changed) {
        this.items = items;
        this.count = count;
        this.enabled = enabled;
        this.colors = colors;
        this.modifier = modifier;
        this.changed = changed;
    }
}
