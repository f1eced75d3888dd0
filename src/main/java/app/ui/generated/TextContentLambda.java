/*
 * Holds a label, a Thunk click handler, and enabled and selected flags, and on invoke passes them
 * with the given Composer to DownloadLogsScreen.showContent. That call takes its arguments in the
 * order handler, enabled, selected, label, not in constructor order.
 */
package app.ui.generated;

import data.ChargerDao;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class TextContentLambda implements SuspendFunction2 {
    public final String label;
    public final Thunk onClick;
    public final boolean enabled;
    public final boolean selected;

    public TextContentLambda(int changed, String label, Thunk onClick, boolean enabled, boolean selected) {
        this.onClick = onClick;
        this.enabled = enabled;
        this.selected = selected;
        this.label = label;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // The incoming changed value is only unboxed, and a non-Integer throws ClassCastException
        // before anything is shown; the flags are built from the constant 1.
        int updateChangedFlags = ChargerDao.updateChangedFlags(1);
        boolean selected = this.selected;
        String label = this.label;
        DownloadLogsScreen.showContent(this.onClick, this.enabled, selected, label, (Composer) composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
