/*
 * One callback class serving two restart targets, chosen by kind: the two-argument constructor
 * sets kind 0 and the three-argument one sets kind 1. invoke switches on kind to call PanelAction
 * or AccessCodeFields. block holds the matching Function0 or Function2, and key plays a different
 * role on each branch.
 */
package app.lambdas2;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import app.accesscodes.AccessCodeFieldsKt;

import kotlin.Function;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class IndexedInvoker implements Function2 {

    /**
     * Cast to Function0 or Function2 in invoke according to kind; each constructor pairs its kind
     * with the matching type.
     */
    public final Function block;
    public final int key;
    // 0 restarts PanelAction with a Function0, any other value AccessCodeFields with a Function2
    public final int kind;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ((Integer) obj2).intValue();
                // On this branch key serves as the changed mask: a key of 2 gives 2|1 = 3 before
                // updateChangedFlags.
                PanelKt.PanelAction((Function0) this.block, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.key | 1));
                return Unit.INSTANCE;
            default:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Here key is an ordinary argument to AccessCodeFields, and the flags come from
                // the constant 1.
                AccessCodeFieldsKt.AccessCodeFields(this.key, (Function2) this.block, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }

    public IndexedInvoker(int key, Function0 block) {
        this.kind = 0;
        this.block = block;
        this.key = key;
    }

    public IndexedInvoker(int key, int changed, Function2 block) {
        this.kind = 1;
        this.key = key;
        this.block = block;
    }
}
