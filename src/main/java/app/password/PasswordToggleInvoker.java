/*
 * Adapts the ChangePasswordContent composable to a two-argument function, so Compose can re-run it
 * with the captured password text, visibility flag and the toggle, content and submit callbacks.
 */
package app.password;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** @noinspection unchecked
 */
public final class PasswordToggleInvoker implements Function2 {
    public final String password;
    public final boolean visible;
    public final Function0 onToggle;
    public final Function3 content;
    public final Function0 onSubmit;

    public PasswordToggleInvoker(String password, boolean visible, Function0 onToggle, Function3 content,
                                 Function0 onSubmit, int changedBits) {
        this.password = password;
        this.visible = visible;
        this.onToggle = onToggle;
        this.content = content;
        this.onSubmit = onSubmit;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number) changed).intValue();
        // The changed argument must be a Number, but the flags passed on come from
        // updateChangedFlags(1) alone, so every call sends the same value.
        ChangePasswordScreenKt.ChangePasswordContent(
                password, visible,
                onToggle, content, onSubmit, (Composer) composer,
                RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
