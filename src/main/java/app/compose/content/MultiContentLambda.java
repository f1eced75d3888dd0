/*
 * One class serves four composable call sites, selected by variant: 0 goes to
 * PermissionItem.showMulti, 1 to SessionSection.show, 2 to DropdownOptionList.showPlain, and any
 * other value to BleHomeViewModel.showBle. The item, extra and target fields are typed as Object
 * and are cast on invoke to whatever the chosen branch needs, so the constructor and its arguments
 * must match the variant. Each branch ORs the stored changed value with 1 before
 * ChargerDao.updateChangedFlags.
 */
package app.compose.content;

import data.ChargerDao;

import app.lambdas.SessionRepository;
import app.lambdas.SessionSection;

import app.ui.common.BleHomeViewModel;

import app.ui.dropdown.ElementItem;
import app.ui.dropdown.BrandKey;
import app.ui.dropdown.DropdownOption;
import app.ui.dropdown.DropdownOptionList;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import androidx.compose.ui.Modifier;

import java.util.Set;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class MultiContentLambda implements SuspendFunction2 {
    /**
     * variant picks the branch in invoke; the two typed constructors fix it at 1 and 2, and the
     * general constructor takes it as an argument.
     */
    public final int variant;
    public final Object item;
    public final boolean enabled;
    public final Object extra;
    public final Object target;
    public final int changed;

    /**
     * With this general constructor the caller must pair variant with arguments of fitting runtime
     * types: variant 0 needs an ElementItem item, a Set extra and a BrandKey target, and a
     * non-null value of another type makes invoke throw ClassCastException.
     */
    public MultiContentLambda(Object item, boolean enabled, Object extra, Object target, int changed, int variant) {
        this.variant = variant;
        this.item = item;
        this.enabled = enabled;
        this.extra = extra;
        this.target = target;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        switch (this.variant) {
            case 0:
                ((Integer) changedArg).intValue();
                PermissionItem.showMulti((ElementItem) this.item, this.enabled, (Set) this.extra, (BrandKey) this.target, (Composer) composer, ChargerDao.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                ((Integer) changedArg).intValue();
                SessionSection.show(this.enabled, (SessionRepository) this.item, (BrandKey) this.target, (Modifier) this.extra, (Composer) composer, ChargerDao.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                ((Integer) changedArg).intValue();
                DropdownOptionList.showPlain(this.enabled, (DropdownOption) this.item, (Set) this.extra, (BrandKey) this.target, (Composer) composer, ChargerDao.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Every variant other than 0, 1 or 2, e.g. 3 or -1, lands here and casts item to
            // String, extra to Thunk and target to Modifier.a_2.
            default:
                ((Integer) changedArg).intValue();
                BleHomeViewModel.showBle((String) this.item, this.enabled, (Thunk) this.extra, (Modifier.a_2) this.target, (Composer) composer, ChargerDao.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes variant at 1 and puts the SessionRepository in item and the Modifier in extra, which
     * is exactly where the case 1 branch reads them.
     */
    public MultiContentLambda(boolean enabled, SessionRepository sessionRepository, BrandKey brandKey, Modifier modifier, int changed) {
        this.variant = 1;
        this.enabled = enabled;
        this.item = sessionRepository;
        this.target = brandKey;
        this.extra = modifier;
        this.changed = changed;
    }

    /**
     * Fixes variant at 2 and stores the DropdownOption in item and the Set in extra, matching the
     * casts in the case 2 branch.
     */
    public MultiContentLambda(boolean enabled, DropdownOption option, Set set, BrandKey brandKey, int changed) {
        this.variant = 2;
        this.enabled = enabled;
        this.item = option;
        this.extra = set;
        this.target = brandKey;
        this.changed = changed;
    }
}
