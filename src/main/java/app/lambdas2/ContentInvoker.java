/*
 * Restart callback that runs ItemViewsKt.ItemContent again with the captured ItemEvent and content
 * function whenever the Compose runtime passes it a Composer.
 */
package app.lambdas2;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import app.action.ItemEvent;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

public final class ContentInvoker implements Function2 {

    public final ItemEvent owner;
    public final Function1 content;
    public final int changed;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The stored changed mask gets its lowest bit set before updateChangedFlags: a mask of 0
        // becomes 1, and one of 6 becomes 7.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ItemEvent itemEvent = this.owner;
        ItemViewsKt.ItemContent(itemEvent, this.content, composer, flags);
        return Unit.INSTANCE;
    }

    public ContentInvoker(ItemEvent owner, Function1 content, int changed) {
        this.owner = owner;
        this.content = content;
        this.changed = changed;
    }
}
