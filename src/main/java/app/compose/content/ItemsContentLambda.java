/*
 * Captures a selected set, an enabled flag, an item list, a BrandKey and a Modifier for
 * PermissionItem.showItems, and replays that call with whatever Composer invoke receives. Unlike
 * the lambdas that pass a constant 1, this one folds its own stored changed value into the flags.
 */
package app.compose.content;

import data.ChargerDao;

import app.ui.dropdown.BrandKey;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import androidx.compose.ui.Modifier;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function2;

public final class ItemsContentLambda implements SuspendFunction2 {
    public final Set selected;
    public final boolean enabled;
    public final List items;
    public final BrandKey brandKey;
    public final Modifier modifier;
    public final int changed;

    public ItemsContentLambda(Set set, boolean enabled, List list, BrandKey brandKey, Modifier modifier, int changed) {
        this.selected = set;
        this.enabled = enabled;
        this.items = list;
        this.brandKey = brandKey;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        ((Integer) changedArg).intValue();
        // Bit 0 is forced on before ChargerDao.updateChangedFlags, so a stored changed of 6
        // becomes 7 (6 | 1), while 7 stays 7.
        int updateChangedFlags = ChargerDao.updateChangedFlags(this.changed | 1);
        BrandKey brandKey = this.brandKey;
        Modifier modifier = this.modifier;
        PermissionItem.showItems(this.selected, this.enabled, this.items, brandKey, modifier, (Composer) composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
