/*
 * Renders one permission item through PermissionsScreenKt.PermissionItem with the stored change
 * listener when invoked with a Composer.
 */
package permissions;

import runtime.ChargerDao;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import lang.Unit;

import kotlin.jvm.functions.Function1;

public final class ContentLambda implements SuspendFunction2 {
    public final PermissionItem state;
    public final Function1 onChange;
    public final int flags;

    public ContentLambda(PermissionItem item, Function1 listener, int flags) {
        this.state = item;
        this.onChange = listener;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // Unlike the kind-switching lambdas, this ORs the stored flags with 1 before
        // updateChangedFlags.
        int updateChangedFlags = ChargerDao.updateChangedFlags(this.flags | 1);
        PermissionsScreenKt.PermissionItem(this.state, this.onChange, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
