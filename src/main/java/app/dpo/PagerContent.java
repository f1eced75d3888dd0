/*
 * Restart lambda that captures the eleven inputs of MapConfigContent: the view-state model, a
 * selection value, two lists and seven callbacks. It passes them back in the same order each time
 * Compose recomposes this scope.
 */
package app.dpo;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

public final class PagerContent implements Function2 {
    public final MapConfigViewStateModel pager;
    public final r0.E_2 selection;
    public final List list;
    public final List items;
    public final Function0 onFirst;
    public final Function0 onSecond;
    public final Function1 callback;
    public final of.q_2 onAction;
    public final Function0 onClose;
    public final Function0 onBack;
    public final Function0 onNext;

    /**
     * The last constructor argument is not kept; invoke builds its flags from 1 alone.
     */
    public PagerContent(MapConfigViewStateModel pager, r0.E_2 selection, List list, List items, Function0 onFirst, Function0 onSecond, Function1 callback, of.q_2 onAction, Function0 onClose, Function0 onBack, Function0 onNext, int changed) {
        this.pager = pager;
        this.selection = selection;
        this.list = list;
        this.items = items;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.callback = callback;
        this.onAction = onAction;
        this.onClose = onClose;
        this.onBack = onBack;
        this.onNext = onNext;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // Setting only the force bit means MapConfigContent runs on every restart, whether or not
        // any captured value has changed.
        int level = RecomposeScopeImplKt.updateChangedFlags(1);
        r0.E_2 selection = this.selection;
        Function0 onClose = this.onClose;
        Function0 onBack = this.onBack;
        Function0 onNext = this.onNext;
        // Positions matter here. onFirst, onSecond, onClose, onBack and onNext all share the
        // Function0 type, so swapping two would still compile but call the wrong handler.
        MapConfigScreenKt.MapConfigContent(pager, selection, list, items, onFirst, onSecond, callback, onAction, onClose, onBack, onNext, composer, level);
        return Unit.INSTANCE;
    }
}
