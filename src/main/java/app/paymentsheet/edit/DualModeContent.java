/*
 * Replays a HelpFeedbackScreenKt.FeedbackTextField call with the Composer passed to invoke. Its
 * two arguments come from untyped fields that are cast at call time. A mode int is stored, but the
 * switch has only a default branch, so every mode value behaves the same.
 */
package app.paymentsheet.edit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;
import app.gethelp.HelpFeedbackScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DualModeContent implements Function2 {
    public final int mode;
    public final Object param1;
    public final Object param2;
    public final int changedFlags;

    /**
     * The constructor order is param1, changedFlags, mode, param2, which differs from the field
     * order.
     */
    public DualModeContent(Object param1, int changedFlags, int i, Object param2) {
        this.mode = i;
        this.param1 = param1;
        this.param2 = param2;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int $changed;
        int $changed2;
        int i = this.mode;
        Composer composer2 = (Composer) composer;
        ((Integer) changed).intValue();
        switch (i) {
            // case 0 was the Stripe PaymentSheet's own restart lambda (library copy), left out
            // Any other mode expects a Function1 and a FeedbackState for the feedback text field.
            default:
                // This uses the Compose runtime's updateChangedFlags with bit 0 set on the
                // captured flags. For example, 2 becomes 3.
                $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // param1 must be a Function1 and param2 a FocusRequester. Any other type throws
                // ClassCastException here, at invoke time, not at construction.
                HelpFeedbackScreenKt.FeedbackTextField((Function1) this.param1, (FocusRequester) this.param2, composer2, $changed);
                return Unit.INSTANCE;
        }
    }
}
