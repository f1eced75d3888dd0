/*
 * Captures the arguments of one SheetContentKt.SliderSection call and makes it with the Composer
 * passed to invoke, returning Unit. Its fields, their order and the call it makes are the same as
 * SliderContent's, so both classes produce the same SliderSection call for the same inputs.
 */
package app.paymentsheet.edit;

import runtime.Composer;
import androidx.compose.ui.Modifier;
import app.action.ViewStateEvent.ViewStateDetail;
import core.Unit;
import kotlin.jvm.functions.Function1;
import functions.SuspendFunction2;
import recompose.ComposeHelper;

public final class RangeSliderContent implements SuspendFunction2 {
    public final ViewStateDetail label;
    /**
     * value is forwarded as given, and nothing here clamps it to a range.
     */
    public final float value;
    public final boolean isEnabled;
    public final boolean isActive;
    public final boolean isError;
    public final boolean isReadOnly;
    public final Function1 onValueChange;
    public final Function1 onValueChangeFinished;
    public final Function1 onFormat;
    public final Modifier modifier;
    public final int changedFlags;

    public RangeSliderContent(ViewStateDetail label, float value, boolean isEnabled, boolean isActive, boolean isError, boolean isReadOnly, Function1 onValueChange, Function1 onValueChangeFinished, Function1 onFormat, Modifier modifier, int changedFlags) {
        this.label = label;
        this.value = value;
        this.isEnabled = isEnabled;
        this.isActive = isActive;
        this.isError = isError;
        this.isReadOnly = isReadOnly;
        this.onValueChange = onValueChange;
        this.onValueChangeFinished = onValueChangeFinished;
        this.onFormat = onFormat;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Integer) changed).getClass();
        // Bit 0 is ORed into changedFlags before updateChangedFlags, for example 8 becomes 9.
        int $changed = ComposeHelper.updateChangedFlags(this.changedFlags | 1);
        ViewStateDetail label2 = this.label;
        Function1 onFormat2 = this.onFormat;
        Modifier modifier2 = this.modifier;
        // isEnabled, isActive, isError and isReadOnly are all boolean, and onValueChange,
        // onValueChangeFinished and onFormat are all Function1. Each group must stay in
        // SliderSection's order, since a swap compiles.
        SheetContentKt.SliderSection(label2, this.value, this.isEnabled, this.isActive, this.isError, this.isReadOnly, this.onValueChange, this.onValueChangeFinished, onFormat2, modifier2, composer2, $changed);
        return Unit.INSTANCE;
    }
}
