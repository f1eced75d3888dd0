/*
 * Chooses by $kind between two composable calls that each take the single stored $argument, p1 as
 * composer and a changed value built from $$changed with its low bit set; p2 is ignored.
 */
package app.dpo;

import app.accesscodes.LocationsV2ViewModel;
import app.accesscodes.AccessCodesScreenKt;

public final class ActionComposableHandler implements of.o_2 {
    public final int $kind;
    public final Object $argument;
    public final int $$changed;

    public ActionComposableHandler(Object argument, int changed, int kind) {
        this.$kind = kind;
        this.$argument = argument;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.$kind;
        Z.i_2 composer = (Z.i_2) p1;
        switch (kind) {
            case 0: {
                int changed = Bf.O0_2.H(this.$$changed | 1);
                TroubleshootScreenKt.showDoneScreen((of.a_2) $argument, composer, changed);
                return Ze.F_2.a;
            }
            // Every kind but 0 comes here, so $argument must be a LocationsV2ViewModel or the cast
            // throws a ClassCastException.
            default: {
                int changed = Bf.O0_2.H(this.$$changed | 1);
                AccessCodesScreenKt.nextButton((LocationsV2ViewModel) $argument, composer, changed);
                return Ze.F_2.a;
            }
        }
    }
}
