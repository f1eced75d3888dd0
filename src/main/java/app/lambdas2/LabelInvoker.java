/*
 * Restart callback that replays DialogsKt.Label with the captured title, subtitle, enabled flag
 * and hint each time the Compose runtime calls it with a Composer.
 */
package app.lambdas2;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class LabelInvoker implements Function2 {

    public final String title;
    public final String subtitle;
    public final boolean enabled;
    public final String hint;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        String str = this.title;
        String str2 = this.subtitle;
        boolean enabled = this.enabled;
        String str3 = this.hint;
        // Label takes hint after enabled, while the constructor takes hint before enabled; the
        // named fields keep the two orders from being mixed up.
        DialogsKt.Label(str, str2, enabled, str3, composer, flags);
        return Unit.INSTANCE;
    }

    public LabelInvoker(int changed, String title, String subtitle, String hint, boolean enabled) {
        this.title = title;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.hint = hint;
    }
}
