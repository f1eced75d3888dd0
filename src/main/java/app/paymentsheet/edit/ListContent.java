/*
 * Captures the arguments of one SheetContentKt.ListSection call and makes it with the Composer
 * passed to invoke, returning Unit. The items, header, two flags, a dismiss callback, three item
 * callbacks, a modifier and colors are forwarded unchanged. Only changedFlags is transformed.
 */
package app.paymentsheet.edit;

import runtime.Composer;
import androidx.compose.ui.Modifier;
import app.action.ViewStateEvent;
import lists.ListColors;
import core.Unit;
import kotlin.jvm.functions.Function1;
import functions.SuspendFunction2;
import functions.Thunk;
import recompose.ComposeHelper;

import java.util.List;

public final class ListContent implements SuspendFunction2 {
    /**
     * items is a raw List, so its element type is not checked here; ListSection decides what it
     * accepts.
     */
    public final List items;
    public final ViewStateEvent header;
    public final boolean isEnabled;
    public final boolean isVisible;
    public final Thunk onDismiss;
    public final Function1 onItemSelected;
    public final Function1 onItemClick;
    public final Function1 onItemLongClick;
    public final Modifier modifier;
    public final ListColors listColors;
    public final int changedFlags;

    public ListContent(List items, ViewStateEvent header, boolean isEnabled, boolean isVisible, Thunk onDismiss, Function1 onItemSelected, Function1 onItemClick, Function1 onItemLongClick, Modifier modifier, ListColors listColors, int changedFlags) {
        this.items = items;
        this.header = header;
        this.isEnabled = isEnabled;
        this.isVisible = isVisible;
        this.onDismiss = onDismiss;
        this.onItemSelected = onItemSelected;
        this.onItemClick = onItemClick;
        this.onItemLongClick = onItemLongClick;
        this.modifier = modifier;
        this.listColors = listColors;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Integer) changed).getClass();
        // Bit 0 is ORed into changedFlags before updateChangedFlags, for example 6 becomes 7.
        int $changed = ComposeHelper.updateChangedFlags(this.changedFlags | 1);
        List items2 = this.items;
        Modifier modifier2 = this.modifier;
        ListColors listColors2 = this.listColors;
        // onItemSelected, onItemClick and onItemLongClick are all Function1, and isEnabled and
        // isVisible are both boolean. Their order must match ListSection, because a swap would
        // compile silently.
        SheetContentKt.ListSection(items2, this.header, this.isEnabled, this.isVisible, this.onDismiss, this.onItemSelected, this.onItemClick, this.onItemLongClick, modifier2, listColors2, composer2, $changed);
        return Unit.INSTANCE;
    }
}
