/*
 * Holds two untyped objects whose roles depend on kind, and when invoked either starts the card
 * scan activity or passes a network setup id to a callback. For kind 0, callback must be an
 * ActivityLauncher and context a Context. Any other kind needs a Function1 and a
 * NetworkInNetworkSetup, or the casts throw ClassCastException.
 */
package app.lambdas;

import android.content.Context;
import android.content.Intent;

import activity.ActivityLauncher;
import app.panel.model.NetworkInNetworkSetup;
import com.stripe.android.ui.core.cardscan.CardScanActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CardScanLauncher implements Function0 {
    public final int kind;
    public final Object callback;
    public final Object context;

    public CardScanLauncher(int kind, Object callback, Object context) {
        this.kind = kind;
        this.callback = callback;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {

        switch (this.kind) {
            // The Intent names CardScanActivity explicitly, and launch is given null as its second
            // argument.
            case 0:
                ((ActivityLauncher) this.callback).launch(new Intent((Context) this.context, CardScanActivity.class), null);
                return Unit.INSTANCE;
            default:
                // Reads the id field from context and hands it unchanged to the callback, whose
                // own return value is dropped.
                String id = ((NetworkInNetworkSetup) this.context).id;
                ((Function1) this.callback).invoke(id);
                return Unit.INSTANCE;
        }
    }
}
