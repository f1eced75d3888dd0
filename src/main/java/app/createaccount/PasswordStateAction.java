/*
 * Composable lambda that renders the create-account password screen. It holds the label, the
 * enabled flag and three callbacks fixed at construction. On each invocation it passes them, with
 * the given Composer, to CreateAccountPasswordContent.
 */
package app.createaccount;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.functions.Function1;

public final class PasswordStateAction implements Function2 {
    public final String label;
    public final boolean enabled;
    public final Function0 onSubmit;
    public final Function1 onChange;
    public final Function0 onValidate;

    public PasswordStateAction(String string, boolean enabled, Function0 onSubmit, Function1 onChange, Function0 onValidate, int changed) {
        this.label = string;
        this.enabled = enabled;
        this.onSubmit = onSubmit;
        this.onChange = onChange;
        this.onValidate = onValidate;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The incoming Integer is only null-checked above, so a null argument throws. The changed
        // flags forwarded are always derived from updateChangedFlags(1).
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);

        Function1 onChange = this.onChange;
        Function0 onValidate = this.onValidate;
        CreateAccountPasswordKt.CreateAccountPasswordContent(this.label, this.enabled, this.onSubmit, onChange, onValidate, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
