/*
 * Three composable calls share one class; kind picks the target and decides how the untyped
 * modifier and content fields are cast. No branch uses captured changed bits: each passes a fixed
 * constant to updateChangedFlags, and the int value of invoke's second argument is never read.
 */
package app.ui.dropdown;

import androidx.compose.ui.Modifier;

import recompose.ChangedFlags;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import chips.ChipKt;
import lambdas.ComposableLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import app.dpo.NetworkSetupScreenKt3;

/**
 * Single arity-2 lambda dispatched by an int kind:
 *
 * <ul>
 *   <li>0 → ItemContentKt.Content(content, modifier, Composer, flags)</li>
 *   <li>1 → ChipKt.Chip(modifier, content, Composer, flags)</li>
 *   <li>otherwise → NetworkSetupScreenKt3.UploadMapDialog(content, modifier, Composer, flags),
 *   both carried values being actions</li>
 * </ul>
 */
public final class SwitchContentLambda implements SuspendFunction2 {
    public final int kind;
    /**
     * A Modifier for kinds 0 and 1 but a Thunk for the UploadMapDialog branch, where it is passed
     * second.
     */
    public final Object modifier;
    public final Object content;

    /**
     * Always yields kind 1, the Chip branch.
     */
    public SwitchContentLambda(Modifier modifier, ComposableLambda content, int modifierFlags) {
        this.kind = 1;
        this.modifier = modifier;
        this.content = content;
    }

    /**
     * Argument order differs from the first constructor: content comes first and modifier last.
     */
    public SwitchContentLambda(Object content, int flags, int kind, Object modifier) {
        this.kind = kind;
        this.modifier = modifier;
        this.content = content;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        int k = kind;
        Composer composer = (Composer) p0;
        ((Number) p1).getClass();
        switch (k) {
            case 0: {
                // Kind 0 uses a different constant from the other two branches, which share
                // theirs.
                int tuchangedf = ChangedFlags.updateChangedFlags(0x39);
                ItemContentKt.Content((ItemContent) content, (Modifier) modifier, composer, tuchangedf);
                return Unit.INSTANCE;
            }
            case 1: {
                int tuchangedf = ChangedFlags.updateChangedFlags(0x31);
                ComposableLambda content = (ComposableLambda) this.content;
                ChipKt.Chip((Modifier) modifier, content, composer, tuchangedf);
                return Unit.INSTANCE;
            }
            default: {
                int tuchangedf = ChangedFlags.updateChangedFlags(0x31);
                NetworkSetupScreenKt3.UploadMapDialog((Thunk) content, (Thunk) modifier, composer, tuchangedf);
                return Unit.INSTANCE;
            }
        }
    }
}
