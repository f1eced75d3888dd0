/*
 * Click callback for one entry of a plan list: it stores the DropdownItem at $index as the
 * selected plan, hides the dialog by writing false, then reports the index to $onPlanSelected.
 */
package app.dpo;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SelectPlanAction implements kotlin.jvm.functions.Function0 {
    public final List $periodOptions;
    public final int $index;
    public final Function1 $onPlanSelected;
    public final androidx.compose.runtime.MutableState selectedPlan$delegate;
    public final androidx.compose.runtime.MutableState dialogVisible$delegate;

    public SelectPlanAction(List periodOptions, int index, Function1 onPlanSelected, androidx.compose.runtime.MutableState selectedPlan$delegate, androidx.compose.runtime.MutableState dialogVisible$delegate) {
        this.$periodOptions = periodOptions;
        this.$index = index;
        this.$onPlanSelected = onPlanSelected;
        this.selectedPlan$delegate = selectedPlan$delegate;
        this.dialogVisible$delegate = dialogVisible$delegate;
    }

    @Override
    public final Object invoke() {
        // $index is fixed at construction, so each entry needs its own instance; an index past the
        // end of $periodOptions throws IndexOutOfBoundsException here, before any state is
        // touched.
        DropdownItem selectedPlanValue = (DropdownItem) this.$periodOptions.get(this.$index);
        androidx.compose.runtime.MutableState selectedPlan$delegate = this.selectedPlan$delegate;
        selectedPlan$delegate.setValue(selectedPlanValue);
        this.dialogVisible$delegate.setValue(Boolean.FALSE);
        this.$onPlanSelected.invoke(this.$index);
        return kotlin.Unit.INSTANCE;
    }
}
