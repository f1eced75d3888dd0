/*
 * Zero-argument click action whose mode decides both how callback is cast and what payload holds.
 * The payload is a breaker group's id, a snackbar built from a view-state message, an item event,
 * or something on which a() is called after the callback runs.
 */
package app.dpo;

import kotlin.Function;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import app.action.ItemEvent;

import app.action.ViewStateEvent;

import app.message.UiMessage;

import app.panel.model.BreakerGroup;

public final class CallbackAction implements Function0 {
    public final int mode;
    public final Function callback;
    public final Object payload;

    /**
     * callback must match the mode: Function1 for modes 0 to 2 and Function0 for any other. A
     * mismatch throws ClassCastException on invoke.
     */
    public CallbackAction(Function callback, Object payload, int value) {
        this.mode = value;
        this.callback = callback;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                BreakerGroup item = (BreakerGroup) payload;
                String id = item.breakerId;
                ((Function1) callback).invoke(id);
                return Unit.INSTANCE;
            }
            case 1: {
                ViewStateEvent.ViewStateDetail config = (ViewStateEvent.ViewStateDetail) payload;
                UiMessage.Snackbar snackbar = new UiMessage.Snackbar(config.message, null, 6);
                ((Function1) callback).invoke(snackbar);
                return Unit.INSTANCE;
            }
            case 2: {
                ((Function1) callback).invoke((ItemEvent) payload);
                return Unit.INSTANCE;
            }
            default: {
                ((Function0) callback).invoke();
                // payload may be null in this branch. The callback still runs first, and a() is
                // skipped.
                M0.v1_2 result = (M0.v1_2) payload;
                if (result != null) result.a();
                return Unit.INSTANCE;
            }
        }
    }
}
