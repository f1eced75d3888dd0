/*
 * Adapts two composable calls to a Composer-and-Integer function, choosing one by kind. Kind 0
 * comes from the two-Thunk constructor and shows the background-location disclosure. Kind 1 comes
 * from the String constructor and shows a connect prompt with that text. The flags argument of
 * both constructors is not stored.
 */
package permissions;

import runtime.ChargerDao;

import app.dpo.TestNetworkScreensKt;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import lang.Unit;

public final class ActionLambda implements SuspendFunction2 {
    public final int kind;
    /**
     * Holds a Thunk for kind 0 and a String for kind 1, and invoke casts it to match.
     */
    public final Object label;
    public final Thunk action;

    public ActionLambda(Thunk action, Thunk label, int flags) {
        this.kind = 0;
        this.action = action;
        this.label = label;
    }

    public ActionLambda(String label, Thunk action, int flags) {
        this.kind = 1;
        this.label = label;
        this.action = action;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int i = this.kind;
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        switch (i) {
            case 0:
                // Passes 1 through updateChangedFlags and hands the result to the composable as
                // its changed-flags argument.
                int updateChangedFlags = ChargerDao.updateChangedFlags(1);
                Thunk first = this.action;
                Thunk second = (Thunk) this.label;
                PermissionDisclosures.backgroundLocationDisclosure(first, second, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags2 = ChargerDao.updateChangedFlags(1);
                String text = (String) this.label;
                TestNetworkScreensKt.ConnectPrompt(text, this.action, composer, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
