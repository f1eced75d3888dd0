/*
 * Captures the full argument list of VehicleInfoForm: the make and model lists, their texts,
 * hints, enabled and required flags, the save and remove state, and the click and action
 * callbacks. invoke replays the call with the Composer from its first argument and returns
 * Unit.INSTANCE. The captured values are passed in exactly the order the constructor received
 * them.
 */
package app.vehicleinfo;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class VehicleInfoContentWrapper implements Function2 {
    public final List makes;
    public final List models;
    public final String makeText;
    public final boolean makeEnabled;
    public final boolean modelEnabled;
    public final String modelText;
    public final boolean modelRequired;
    public final String makeHint;
    public final String modelHint;
    public final boolean saveEnabled;
    public final boolean saving;
    public final boolean showRemoveAction;
    public final Function1 onActionClick;
    public final Function0 onActionAction;
    public final Function1 onDetailClick;
    public final Function1 onSecondaryClick;
    public final Function0 onSecondaryAction;
    public final Function1 onTertiaryClick;
    public final Function0 onTertiaryAction;
    public final Function0 onFooterAction;
    public final Function0 onFooterDismiss;
    /**
     * Parameter order mirrors VehicleInfoForm's arguments. Neighbours share types, such as
     * makeEnabled and modelEnabled, makeHint and modelHint, and the three trailing Function0
     * callbacks. A swap in the constructor, the fields or invoke would still compile but would
     * wire the wrong value, so any reorder must be changed in all three places.
     */
    public VehicleInfoContentWrapper(List makes, List models, String makeText, boolean makeEnabled, boolean modelEnabled, String modelText, boolean modelRequired, String makeHint, String modelHint, boolean saveEnabled, boolean saving, boolean showRemoveAction, Function1 onActionClick, Function0 onActionAction, Function1 onDetailClick, Function1 onSecondaryClick, Function0 onSecondaryAction, Function1 onTertiaryClick, Function0 onTertiaryAction, Function0 onFooterAction, Function0 onFooterDismiss, int ignored) {
        this.makes = makes;
        this.models = models;
        this.makeText = makeText;
        this.makeEnabled = makeEnabled;
        this.modelEnabled = modelEnabled;
        this.modelText = modelText;
        this.modelRequired = modelRequired;
        this.makeHint = makeHint;
        this.modelHint = modelHint;
        this.saveEnabled = saveEnabled;
        this.saving = saving;
        this.showRemoveAction = showRemoveAction;
        this.onActionClick = onActionClick;
        this.onActionAction = onActionAction;
        this.onDetailClick = onDetailClick;
        this.onSecondaryClick = onSecondaryClick;
        this.onSecondaryAction = onSecondaryAction;
        this.onTertiaryClick = onTertiaryClick;
        this.onTertiaryAction = onTertiaryAction;
        this.onFooterAction = onFooterAction;
        this.onFooterDismiss = onFooterDismiss;
    }
    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer d = (Composer) p1;
        ((Integer) p2).intValue();
        // The flags are built from the constant 1 on every call, so whatever the caller passes in
        // p2 does not change what VehicleInfoForm receives.
        int i = ChargerDao.changedFlags(1);

        VehicleInfoScreenKt.VehicleInfoForm(makes, models, makeText, makeEnabled, modelEnabled, modelText, modelRequired, makeHint, modelHint, saveEnabled, saving, showRemoveAction, onActionClick, onActionAction, onDetailClick, onSecondaryClick, onSecondaryAction, onTertiaryClick, onTertiaryAction, onFooterAction, onFooterDismiss, d, i);
        return Unit.INSTANCE;
    }
}
