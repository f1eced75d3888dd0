/*
 * Re-runs NfcChargerPhotoScreen with the captured view model and Modifier whenever Compose invokes
 * this callback with a Composer.
 */
package app.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ListLambda implements Function2 {
    public final NfcChargerPhotoViewModel state;
    public final Modifier modifier;

    /**
     * The changed argument is discarded; invoke always passes the constant 49 to
     * updateChangedFlags.
     */
    public ListLambda(NfcChargerPhotoViewModel state, Modifier state2, int changed) {
        this.state = state;
        this.modifier = state2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer $composer = (Composer) obj;
        ((Integer) obj2).getClass();
        NfcChargerPhotoScreenKt.NfcChargerPhotoScreen(this.state, this.modifier, $composer, RecomposeScopeImplKt.updateChangedFlags(49));
        return Unit.INSTANCE;
    }
}
