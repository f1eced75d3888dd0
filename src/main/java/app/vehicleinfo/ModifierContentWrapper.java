/*
 * Captures every argument of VehicleDropdownField, including its two changed masks and its
 * defaults mask. invoke replays the call with the Composer passed as the first argument and
 * returns Unit.INSTANCE. The second argument is cast to Integer, but the masks sent to the
 * composable come only from the captured fields.
 */
package app.vehicleinfo;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ModifierContentWrapper implements Function2 {
    public final Modifier modifier;
    public final String title;
    public final boolean enabled;
    public final Function1 onSelected;
    public final Function0 onClick;
    public final Function1 onDismissRequest;
    public final String value;
    public final String placeholder;
    public final String errorText;
    public final String supportingText;
    public final String emptyText;
    public final List options;
    public final int changed;
    public final int changed1;
    /**
     * Passed through to VehicleDropdownField untouched, unlike the two changed masks, which go
     * through changedFlags first.
     */
    public final int defaults;
    public ModifierContentWrapper(Modifier modifier, String title, boolean enabled, Function1 onSelected, Function0 onClick, Function1 onDismissRequest, String value, String placeholder, String errorText, String supportingText, String emptyText, List options, int changed, int changed1, int defaults) {
        this.modifier = modifier;
        this.title = title;
        this.enabled = enabled;
        this.onSelected = onSelected;
        this.onClick = onClick;
        this.onDismissRequest = onDismissRequest;
        this.value = value;
        this.placeholder = placeholder;
        this.errorText = errorText;
        this.supportingText = supportingText;
        this.emptyText = emptyText;
        this.options = options;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }
    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer d = (Composer) p1;
        ((Integer) p2).intValue();
        // Only the first mask has its lowest bit forced on before conversion; for example, a
        // changed of 0b100 becomes 0b101. changed1 is converted as stored.
        int i = ChargerDao.changedFlags(changed | 1);
        int j = ChargerDao.changedFlags(changed1);

        VehicleInfoScreenKt.VehicleDropdownField(modifier, title, enabled, onSelected, onClick, onDismissRequest, value, placeholder, errorText, supportingText, emptyText, options, d, i, j, defaults);
        return Unit.INSTANCE;
    }
}
