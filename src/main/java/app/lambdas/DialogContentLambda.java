/*
 * Captures every argument of a ConfirmationDialog.Show call so Compose can replay that call with a
 * new Composer when it recomposes. The four strings, the enabled flag and both callbacks are
 * forwarded in the order the constructor received them. Only the changed mask is transformed.
 */
package app.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import io.sentry.config.ConfirmationDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogContentLambda implements Function2 {
    public final String title;
    public final String subtitle;
    public final String message;
    public final String actionLabel;
    public final boolean enabled;
    public final Function0 onConfirm;
    public final Function0 onCancel;
    /**
     * Changed mask from the first call. invoke sets its lowest bit before use, so 0 becomes 1 and
     * 3 stays 3.
     */
    public final int changedFlags;

    public DialogContentLambda(String state, String content, String changed, String changedFlags, boolean i, Function0 thunkState, Function0 thunkContent, int i2) {
        this.title = state;
        this.subtitle = content;
        this.message = changed;
        this.actionLabel = changedFlags;
        this.enabled = i;
        this.onConfirm = thunkState;
        this.onCancel = thunkContent;
        this.changedFlags = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be a non-null Integer. The cast and getClass check this, but
        // the value is never read.
        Composer $composer = (Composer) obj;
        ((Integer) obj2).getClass();
        ConfirmationDialog.Show(this.title, this.subtitle, this.message, this.actionLabel, this.enabled, this.onConfirm, this.onCancel, $composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
