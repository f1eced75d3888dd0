/*
 * Forwards nine stored callbacks and state values, in constructor order, to
 * PermissionDisclosures.permissionDisclosureContent when invoked with a Composer. Only the Integer
 * argument is checked, and it does not affect the call.
 */
package permissions;

import runtime.ChargerDao;

import kotlinx.coroutines.flow.MutableStateFlow;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import lang.Unit;

public final class PermissionsContentLambda implements SuspendFunction2 {
    public final Thunk permissionsState;
    public final Thunk onGranted;
    /**
     * The only input that is not a Thunk, passed as the third argument.
     */
    public final MutableStateFlow rationale;
    public final Thunk onDismiss;
    public final Thunk onDeny;
    public final Thunk onSettings;
    public final Thunk modifierState;
    public final Thunk stateA;
    public final Thunk stateB;
    public final int flags;

    public PermissionsContentLambda(Thunk permissionsState, Thunk onGranted, MutableStateFlow rationale, Thunk onDismiss, Thunk onDeny, Thunk onSettings, Thunk modifierState, Thunk stateA, Thunk stateB, int flags) {
        this.permissionsState = permissionsState;
        this.onGranted = onGranted;
        this.rationale = rationale;
        this.onDismiss = onDismiss;
        this.onDeny = onDeny;
        this.onSettings = onSettings;
        this.modifierState = modifierState;
        this.stateA = stateA;
        this.stateB = stateB;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // ORs the stored flags with 1 before updateChangedFlags, so the caller's flags reach the
        // composable.
        int updateChangedFlags = ChargerDao.updateChangedFlags(this.flags | 1);
        Thunk probe = this.stateA;
        Thunk navBackStackEntry = this.stateB;
        // Argument positions must match permissionDisclosureContent, because every value is passed
        // positionally; stateA and stateB go eighth and ninth.
        PermissionDisclosures.permissionDisclosureContent(this.permissionsState, this.onGranted, this.rationale, this.onDismiss, this.onDeny, this.onSettings, this.modifierState, probe, navBackStackEntry, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
