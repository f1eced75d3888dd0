package app.dpo;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Selects the plan at a fixed index, hides the dialog, then reports the index.
 */
public final class SelectPlanAction implements of.a_2 {
    public final List $periodOptions;
    public final int $index;
    public final Function1 $onPlanSelected;
    public final Z.g0_2 selectedPlan$delegate;
    public final Z.g0_2 dialogVisible$delegate;

    public SelectPlanAction(List periodOptions, int index, Function1 onPlanSelected, Z.g0_2 selectedPlan$delegate, Z.g0_2 dialogVisible$delegate) {
        this.$periodOptions = periodOptions;
        this.$index = index;
        this.$onPlanSelected = onPlanSelected;
        this.selectedPlan$delegate = selectedPlan$delegate;
        this.dialogVisible$delegate = dialogVisible$delegate;
    }

    @Override
    public final Object invoke() {
        // The index must be valid for periodOptions, or this throws before any state changes.
        DropdownItem selectedPlanValue = (DropdownItem) this.$periodOptions.get(this.$index);
        Z.g0_2 selectedPlan$delegate = this.selectedPlan$delegate;
        selectedPlan$delegate.setValue(selectedPlanValue);
        this.dialogVisible$delegate.setValue(Boolean.FALSE);
        // The callback receives the index, not the selected item.
        this.$onPlanSelected.invoke(this.$index);
        return Ze.F_2.a;
    }
}
