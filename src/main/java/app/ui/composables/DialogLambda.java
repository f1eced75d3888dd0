/*
 * Captures one DialogContent.Content call (a dialog state, actions, callbacks, a flag and a
 * one-argument function) and replays it with the Composer given to invoke.
 */
package app.ui.composables;

import runtime.ChargerDao;

import kotlin.jvm.functions.Function1;

import dialog.DialogState;
import dialog.DialogActions;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

public final class DialogLambda implements SuspendFunction2 {

    public final DialogState message;
    public final DialogActions id;
    public final DialogCallbacks messages;
    public final boolean actions;
    public final Function1 state;
    public final int $xtype;

    /**
     * Names are shuffled: parameter messages goes to message, message to id, id to messages, state
     * to actions and functizer to state.
     */
    public DialogLambda(DialogState messages, DialogActions message, DialogCallbacks id, boolean state,
            Function1 functizer, int xtype) {
        this.message = messages;
        this.id = message;
        this.messages = id;
        this.actions = state;
        this.state = functizer;
        this.$xtype = xtype;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        ((Number) p2).intValue();
        // Bit 0 is set on $xtype before ChargerDao.updateChangedFlags, so 2 becomes 3.
        int $changed = ChargerDao.updateChangedFlags(this.$xtype | 1);
        DialogCallbacks dialogCallbacks = this.messages;
        Function1 function1 = this.state;
        DialogContent.Content(this.message, this.id, dialogCallbacks, this.actions,
                function1, $composer, $changed);
        return Unit.INSTANCE;
    }
}
