/*
 * Restart lambda for two screens whose untyped fields change meaning by mode. In mode 0, items is
 * a List and callback a Function1 for NetworkCoverContent. In any other mode, items is a
 * MapConfigViewModel and callback an r0.E_2 for MapConfigScreen.
 */
package app.dpo;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

public final class ItemListAction implements Function2 {
    public final int mode;
    public final Object items;
    public final Object callback;

    public ItemListAction(Object items, int changed, int mode, Object callback) {
        this.mode = mode;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (mode) {
            case 0: {
                Composer composer = (Composer) p1;
                int level = RecomposeScopeImplKt.updateChangedFlags(1);
                InstallScreenKt.NetworkCoverContent((List) items, (Function1) callback, composer, level);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                int level = RecomposeScopeImplKt.updateChangedFlags(1);
                // A wrong pairing of mode and field types fails here with ClassCastException when
                // the lambda runs, not when it is built.
                r0.E_2 listener = (r0.E_2) callback;
                MapConfigScreenKt.MapConfigScreen((MapConfigViewModel) items, listener, composer, level);
                return Unit.INSTANCE;
            }
        }
    }
}
