/*
 * Adapts three captured values into a two-argument composable call. invoke takes the Composer and
 * a changed value, and the fixed arity picks which screen to show. It then casts first, second and
 * third to that screen's parameter types, calls it, and returns Unit. A given instance therefore
 * always goes to the same branch.
 */
package app.settings;

import storage.ChargerDao;

import app.paymentsheet.edit.EditScreen;
import app.ui.dropdown.DropdownState;

import compose.Composer;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import layout.Behavior;

public final class DispatchingFunction implements functions.Function2 {
    public final Object first;

    public final Object second;

    public final Object third;
    public final int arity;
    /**
     * Only arity decides the branch; first, second and third must have the types that branch casts
     * them to, or invoke throws ClassCastException.
     */
    public DispatchingFunction(final Object first, final Object second, final Object third, final int flags, final int arity) {
        this.arity = arity;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(final Object original, final Object changed) {
        final int arity = this.arity;
        // original must be a Composer and changed an Integer; the unboxed value is not used
        // afterwards.
        final Composer composer = (Composer)original;
        ((Integer)changed).intValue();
        // 0 shows charger info rows from three strings, 1 opens EditScreen with a key and two
        // callbacks, and any other value renders the picker.
        switch (arity) {
            case 0: {
                final String s = (String)this.first;
                final int h = ChargerDao.changedFlags(1);
                final String networkAccessKey = (String) this.second;
                final String evseId = (String) this.third;
                ChargerInfoScreenKt.showInfoRows(s, networkAccessKey, evseId, composer, h);
                return Unit.INSTANCE;
            }
            case 1: {
                final String publishableKey = (String)this.first;
                final int h2 = ChargerDao.changedFlags(1);
                final Function0 productUsage = (Function0) this.second;
                final Function0 onBack = (Function0) this.third;
                EditScreen.show(publishableKey, productUsage, onBack, composer, h2);
                return Unit.INSTANCE;
            }
            default: {
                final DropdownState state = (DropdownState)this.first;
                // The picker branch passes changedFlags(7), while the other two branches pass
                // changedFlags(1).
                final int h3 = ChargerDao.changedFlags(7);
                final picker.PickerContext context = (picker.PickerContext) this.second;
                final Behavior behavior = (Behavior) this.third;
                picker.PickerContent.render(state, context, behavior, composer, h3);
                return Unit.INSTANCE;
            }
        }
    }
}
