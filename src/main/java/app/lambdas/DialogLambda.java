/*
 * Replays one of two composables with the stored first and second objects, chosen by kind. Kind 0
 * draws AdminKeyRepository.AdminKeyField from an AdminKey and a Modifier. Any other kind draws the
 * customer sheet's SavedSelectionRow from a saved selection and a Function1.
 */
package app.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.stripe.android.customersheet.CustomerSheetState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import sheet.CustomerSheetComposables;

public final class DialogLambda implements Function2 {
    public final Object first;
    public final Object second;
    public final int kind;

    /**
     * The changed argument is not stored; invoke always passes 1 through updateChangedFlags
     * instead.
     */
    public DialogLambda(Object state, int changed, int kind, Object state2) {
        this.kind = kind;
        this.first = state;
        this.second = state2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer $composer = (Composer) obj;
        ((Integer) obj2).getClass();

        switch (kind) {
            case 0:
                AdminKeyRepository.AdminKeyField((AdminKey) this.first, (Modifier) this.second, $composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                CustomerSheetComposables.SavedSelectionRow((CustomerSheetState.SavedSelection) this.first, (Function1) this.second, $composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
