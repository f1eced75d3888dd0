/*
 * Returns a value chosen by kind: a presenter wrapping null or false, a charger id error message,
 * a random UUID string, or Unit for the remaining kinds.
 */
package app.lambdas;

import com.elmetec.android.xealnfc.service.command.ExecuteWifiMeshTest;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import presenter.NoOpSheetPresenter;

import java.util.UUID;

public final class ValueProvider implements Function0 {
    public final int kind;

    public ValueProvider(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return NoOpSheetPresenter.just(null);
            case 1:
                return NoOpSheetPresenter.just(false);
            // Kinds 2, 3, 5, 7 and every unlisted kind share the default and return Unit. The
            // cases after it still match only their own labels.
            case 2:
            case 3:
            case 5:
            case 7:
            default:
                return Unit.INSTANCE;
            case 4:
                return ExecuteWifiMeshTest.chargerIdErrorMessage();
            // A new random UUID is generated on every call, so two invokes with kind 6 normally
            // give different strings.
            case 6:
                return UUID.randomUUID().toString();
        }
    }
}
