/*
 * Holds a permission list and twelve callbacks and state values, and forwards them in constructor
 * order to PermissionsScreenKt.PermissionsContent when invoked with a Composer. The Integer
 * argument is only checked for null. The changed flags are always built from 1, whatever was
 * passed in.
 */
package permissions;

import runtime.ChargerDao;

import kotlinx.coroutines.flow.MutableStateFlow;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import lang.Unit;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class PermissionsScreenLambda implements SuspendFunction2 {
    /**
     * Passed as the first argument to PermissionsContent.
     */
    public final List permissions;
    public final Thunk onRequest;
    public final Thunk onRationale;
    /**
     * The only Function1 input, forwarded fourth.
     */
    public final Function1 onResult;
    public final Thunk state;
    /**
     * Together with scope, one of the two state flows, forwarded sixth and seventh.
     */
    public final MutableStateFlow launcher;
    public final MutableStateFlow scope;
    public final Thunk onGranted;
    public final Thunk onDenied;
    public final Thunk onSettings;
    public final Thunk onDismiss;
    public final Thunk dialogState;
    public final Thunk modifier;

    /**
     * The flags parameter is not stored. Invoke uses 1 instead, unlike PermissionsContentLambda,
     * which ORs in its stored flags.
     */
    public PermissionsScreenLambda(List permissions, Thunk onRequest, Thunk onRationale, Function1 onResult, Thunk state, MutableStateFlow launcher, MutableStateFlow scope, Thunk onGranted, Thunk onDenied, Thunk onSettings, Thunk onDismiss, Thunk dialogState, Thunk modifier, int flags) {
        this.permissions = permissions;
        this.onRequest = onRequest;
        this.onRationale = onRationale;
        this.onResult = onResult;
        this.state = state;
        this.launcher = launcher;
        this.scope = scope;
        this.onGranted = onGranted;
        this.onDenied = onDenied;
        this.onSettings = onSettings;
        this.onDismiss = onDismiss;
        this.dialogState = dialogState;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        int updateChangedFlags = ChargerDao.updateChangedFlags(1);
        Thunk probe = this.dialogState;
        Thunk navBackStackEntry = this.modifier;
        // Every value is passed positionally, so reordering fields or constructor parameters
        // changes what PermissionsContent receives.
        PermissionsScreenKt.PermissionsContent(this.permissions, this.onRequest, this.onRationale, this.onResult, this.state, this.launcher, this.scope, this.onGranted, this.onDenied, this.onSettings, this.onDismiss, probe, navBackStackEntry, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
