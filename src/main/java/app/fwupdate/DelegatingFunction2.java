/*
 * Replays a call to FwUpdateAvailabilityContent as a two-argument function. The constructor
 * captures the texts, the enabled and loading flags, and the three callbacks. invoke takes the
 * Composer from its first argument and passes every captured value to the composable in
 * constructor order, then returns Unit.INSTANCE.
 */
package app.fwupdate;

import app.recompose.ChargerDao;

import app.core.Unit;

import app.composeruntime.Composer;

import app.functions.SuspendFunction2;
import app.functions.Thunk;

public final class DelegatingFunction2 implements SuspendFunction2 {
    public final String title;
    public final String subtitle;
    public final String buttonText;
    public final String helperText;
    public final boolean enabled;
    public final boolean loading;
    public final Thunk onPrimaryClick;
    public final Thunk onSecondaryClick;
    public final Thunk onDismiss;
    public DelegatingFunction2(String title, String subtitle, String buttonText, String helperText, boolean enabled, boolean loading, Thunk onPrimaryClick, Thunk onSecondaryClick, Thunk onDismiss, int ignored) {
        this.title = title;
        this.subtitle = subtitle;
        this.buttonText = buttonText;
        this.helperText = helperText;
        this.enabled = enabled;
        this.loading = loading;
        this.onPrimaryClick = onPrimaryClick;
        this.onSecondaryClick = onSecondaryClick;
        this.onDismiss = onDismiss;
    }
    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer d = (Composer) p1;
        ((Integer) p2).intValue();
        // Flags are always built from the constant 7, not from p2, so every invocation hands
        // FwUpdateAvailabilityContent the same changed value whatever the caller passes.
        int i = ChargerDao.changedFlags(7);

        FwUpdateAvailabilityScreenKt.FwUpdateAvailabilityContent(title, subtitle, buttonText, helperText, enabled, loading, onPrimaryClick, onSecondaryClick, onDismiss, d, i);
        return Unit.INSTANCE;
    }
}
