/*
 * Stores a Modifier, two long values, a float size and both a changed mask and a defaults mask,
 * then on invoke forwards them with the given Composer to CommissioningViewModel.render. changed
 * is ORed with 1 and passed through ChargerDao.updateChangedFlags, whereas defaults goes through
 * untouched as the last argument.
 */
package app.compose.content;

import data.ChargerDao;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class ModifierContentLambda implements SuspendFunction2 {
    public final Modifier modifier;
    public final long color;
    public final float size;
    public final long secondaryColor;
    public final int changed;
    public final int defaults;

    public ModifierContentLambda(Modifier modifier, long color, float size, long secondaryColor, int changed, int defaults) {
        this.modifier = modifier;
        this.color = color;
        this.size = size;
        this.secondaryColor = secondaryColor;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        ((Integer) changedArg).intValue();
        int updateChangedFlags = ChargerDao.updateChangedFlags(this.changed | 1);
        long secondaryColor = this.secondaryColor;
        // defaults is not rewritten the way changed is, so render sees exactly the mask given to
        // the constructor, e.g. 0 stays 0.
        int defaults = this.defaults;
        CommissioningViewModel.render(this.modifier, this.color, this.size, secondaryColor, (Composer) composer, updateChangedFlags, defaults);
        return Unit.INSTANCE;
    }
}
