/*
 * Compose restart callback that replays one of two composables with the arguments captured at
 * construction, chosen by kind. The four-argument constructor sets kind 0 and replays LabelText
 * with a String and a Modifier. The five-argument constructor sets kind 1 and replays
 * Backgrounds.BouncingCircle with an ArrayList and a Pair. Compose calls invoke with a Composer
 * and an Integer that is only type-checked.
 */
package app.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.panel.status.Backgrounds;
import common.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.io.Serializable;
import java.util.ArrayList;

public final class ContentLambda implements Function2 {
    /**
     * payload and content are typed loosely because each kind stores different types: String and
     * Modifier for kind 0, ArrayList and Pair for kind 1.
     */
    public final Serializable payload;
    public final Object content;
    public final int changedFlags;
    public final int extraFlags;
    public final int kind;

    public ContentLambda(int changed, int changedFlags, ArrayList state, Pair content, int state2) {
        this.kind = 1;
        this.changedFlags = changed;
        this.extraFlags = changedFlags;
        this.payload = state;
        this.content = content;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {

        switch (this.kind) {
            case 0:
                Composer $composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // ORs 1 into the captured changed mask before updateChangedFlags adjusts it, so 4
                // becomes 5; extraFlags is passed through untouched.
                LabelTextKt.LabelText((String) payload, (Modifier) content, $composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), extraFlags);
                return Unit.INSTANCE;
            default:
                Composer $composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                // This branch uses the fixed mask 3073 instead of the captured fields, which are
                // passed instead as the first two arguments.
                Backgrounds.BouncingCircle(changedFlags, this.extraFlags, (ArrayList) payload, (Pair) content, $composer2, RecomposeScopeImplKt.updateChangedFlags(3073));
                return Unit.INSTANCE;
        }
    }

    public ContentLambda(String state, Modifier content, int changed, int changedFlags) {
        this.kind = 0;
        this.payload = state;
        this.content = content;
        this.changedFlags = changed;
        this.extraFlags = changedFlags;
    }
}
