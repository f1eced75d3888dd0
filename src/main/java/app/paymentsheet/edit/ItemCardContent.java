/*
 * Holds every argument of one LabeledContentKt.ItemCard call and repeats the call with the
 * Composer passed to invoke, returning Unit. Besides sixteen display and callback values, it keeps
 * three ints that become the trailing flag words of that call rather than display data. All fields
 * are final, so each instance always replays the same call.
 */
package app.paymentsheet.edit;

import runtime.Composer;
import app.action.ItemEvent;
import androidx.compose.ui.Modifier;
import core.Unit;
import functions.SuspendFunction2;
import functions.Thunk;
import recompose.ComposeHelper;

public final class ItemCardContent implements SuspendFunction2 {
    public final float elevation;
    public final boolean isSelected;
    public final ItemColors colors;
    public final boolean isEnabled;
    public final boolean isLoading;
    public final int maxLines;
    public final Modifier modifier;
    public final Integer badgeCount;
    public final String subtitle;
    public final ItemEvent icon;
    public final String description;
    public final Thunk onTrailingClick;
    public final Thunk onPrimaryClick;
    public final String primaryLabel;
    public final String secondaryLabel;
    public final Thunk onSecondaryClick;
    /**
     * titleRes, bodyRes and extraRes are read only in invoke, where they become the three trailing
     * int arguments of ItemCard.
     */
    public final int titleRes;
    public final int bodyRes;
    public final int extraRes;

    /**
     * badgeCount is an Integer object, so it may be null, and it is passed on without any check.
     */
    public ItemCardContent(float elevation, boolean isSelected, ItemColors colors, boolean isEnabled, boolean isLoading, int maxLines, Modifier modifier, Integer badgeCount, String subtitle, ItemEvent icon, String description, Thunk onTrailingClick, Thunk onPrimaryClick, String primaryLabel, String secondaryLabel, Thunk onSecondaryClick, int titleRes, int bodyRes, int extraRes) {
        this.elevation = elevation;
        this.isSelected = isSelected;
        this.colors = colors;
        this.isEnabled = isEnabled;
        this.isLoading = isLoading;
        this.maxLines = maxLines;
        this.modifier = modifier;
        this.badgeCount = badgeCount;
        this.subtitle = subtitle;
        this.icon = icon;
        this.description = description;
        this.onTrailingClick = onTrailingClick;
        this.onPrimaryClick = onPrimaryClick;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.onSecondaryClick = onSecondaryClick;
        this.titleRes = titleRes;
        this.bodyRes = bodyRes;
        this.extraRes = extraRes;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Integer) changed).getClass();
        // titleRes gets bit 0 set before updateChangedFlags, for example 6 becomes 7. bodyRes on
        // the next line goes through updateChangedFlags without that bit.
        int $changed = ComposeHelper.updateChangedFlags(this.titleRes | 1);
        int $changed2 = ComposeHelper.updateChangedFlags(this.bodyRes);
        Thunk onSecondaryClick2 = this.onSecondaryClick;
        // extraRes reaches ItemCard as the last argument with no updateChangedFlags call.
        int extraRes2 = this.extraRes;
        // Several neighbouring arguments share a type: isSelected, isEnabled and isLoading are
        // boolean; subtitle, description, primaryLabel and secondaryLabel are String;
        // onTrailingClick, onPrimaryClick and onSecondaryClick are Thunk. The order must match
        // ItemCard, since a swap would still compile.
        LabeledContentKt.ItemCard(this.elevation, this.isSelected, this.colors, this.isEnabled, this.isLoading, this.maxLines, this.modifier, this.badgeCount, this.subtitle, this.icon, this.description, this.onTrailingClick, this.onPrimaryClick, this.primaryLabel, this.secondaryLabel, onSecondaryClick2, composer2, $changed, $changed2, extraRes2);
        return Unit.INSTANCE;
    }
}
