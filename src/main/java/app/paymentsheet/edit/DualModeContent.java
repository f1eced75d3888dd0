package app.paymentsheet.edit;

import runtime.Composer;
import com.stripe.android.paymentsheet.ui.PaymentSheetUiKt;
import events.ChargerEvent;
import feedback.FeedbackState;
import app.gethelp.HelpFeedbackScreen;
import items.ItemList;
import core.Unit;
import kotlin.jvm.functions.Function1;
import functions.SuspendFunction2;
import recompose.ComposeHelper;

/**
 * One lambda class serving two composables, chosen by mode. The meaning of param1 and param2
 * depends on mode.
 */
public final class DualModeContent implements SuspendFunction2 {
    public final int mode;
    public final Object param1;
    public final Object param2;
    public final int changedFlags;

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
            // In mode 0, param1 must be an ItemList and param2 a ChargerEvent, otherwise a
            // ClassCastException is thrown.
            case 0:
                $changed2 = ComposeHelper.updateChangedFlags(this.changedFlags | 1);
                PaymentSheetUiKt.ModeContent((ItemList) this.param1, (ChargerEvent) this.param2, composer2, $changed2);
                return Unit.INSTANCE;
            // Any other mode expects a Function1 and a FeedbackState for the feedback text field.
            default:
                $changed = ComposeHelper.updateChangedFlags(this.changedFlags | 1);
                HelpFeedbackScreen.FeedbackTextField((Function1) this.param1, (FeedbackState) this.param2, composer2, $changed);
                return Unit.INSTANCE;
        }
    }
}
