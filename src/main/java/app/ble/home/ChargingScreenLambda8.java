/*
 * Replays GradientText with a stored Modifier, text, two long colour values, a TextStyle, an
 * enabled flag and the stored changed int whenever invoked with a Composer.
 */
package app.ble.home;

import androidx.compose.ui.Modifier;

import kotlin.Unit;
import data.ChargerDao;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;

public final class ChargingScreenLambda8 implements SuspendFunction2 {
    public final Modifier modifier;
    public final String text;
    public final long startColor;
    public final TextStyle textStyle;
    public final long endColor;
    public final boolean enabled;
    public final int changed;

    /**
     * startColor and endColor are both long, so swapping them compiles; invoke passes startColor
     * third and endColor fifth, with textStyle between them.
     */
    public ChargingScreenLambda8(Modifier modifier, String text, long startColor, TextStyle textStyle, long endColor, boolean enabled, int changed) {
        this.modifier = modifier;
        this.text = text;
        this.startColor = startColor;
        this.textStyle = textStyle;
        this.endColor = endColor;
        this.enabled = enabled;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The lowest bit of the stored changed value is set first, so 0 becomes 1 and 4 becomes 5;
        // the invoke argument only goes through its null and type check.
        int i = ChargerDao.updateChangedFlags(this.changed | 1);
        long endColor = this.endColor;
        boolean enabled = this.enabled;
        BleHomeComposableKt.GradientText(modifier, text, this.startColor, textStyle, endColor, enabled, composer, i);
        return Unit.INSTANCE;
    }
}
