/*
 * Reports the current selection to the event reporter, then calls z on the view model and returns
 * Unit.
 */
package app.action;

import com.stripe.android.paymentsheet.analytics.EventReporter;

public final class ReportEventAction implements function.Thunk {
    public final EventReporter eventReporter;
    public final com.stripe.android.paymentsheet.M_2 viewModel;

    public ReportEventAction(EventReporter eventReporter, com.stripe.android.paymentsheet.M_2 viewModel) {
        this.eventReporter = eventReporter;
        this.viewModel = viewModel;
    }

    /**
     * Invokes the encapsulated function
     */
    @Override
    public final Object invoke() {
        com.stripe.android.paymentsheet.M_2 vm = viewModel;
        // The selection is read from the A_3.a state at invoke time, so the reporter sees the
        // value as it stands just before vm.z runs.
        selection.CurrentSelection current = (selection.CurrentSelection) vm.A_3.a.getValue();
        eventReporter.u(current);
        vm.z();
        return core.Unit.INSTANCE;
    }

}
