/*
 * Compose restart lambda that re-runs NetworkSaveDialog with the captured count, item list, click
 * callback and result callback. count is a boxed Integer, so a null count passes through
 * unchanged.
 */
package app.dpo;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.ArrayList;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

public final class CountContent implements Function2 {
    public final Integer count;
    public final ArrayList items;
    public final Function0 onClick;
    public final Function1 callback;

    public CountContent(Integer count, ArrayList items, Function0 onClick, Function1 callback, int changed) {
        this.count = count;
        this.items = items;
        this.onClick = onClick;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // Flags are built from the constant 1 alone; the changed argument given to the constructor
        // is not stored.
        int level = RecomposeScopeImplKt.updateChangedFlags(1);
        ArrayList items = this.items;
        Function0 onClick = this.onClick;
        Function1 callback = this.callback;
        NetworkSetupScreenKt2.NetworkSaveDialog(count, items, onClick, callback, composer, level);
        return Unit.INSTANCE;
    }
}
