/*
 * Base binding for the plan-management screen, holding final references to eleven views (buttons,
 * labels, progress bar, list, confetti view and layouts) and one mutable ScreenState. The concrete
 * subclass supplies the views from its mapped bindings array. It also implements setScreenState,
 * whose value feeds the title, subtitle, footer, submit button and progress bar. The static
 * inflate helper returns whichever binding DataBindingUtil creates for that layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import nl.dionsegijn.konfetti.KonfettiView;

import app.ui.plan.ScreenState;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public abstract class DashboardBinding extends ViewDataBinding
{

    public final TextView titleText;
    public final TextView subtitleText;
    public final View scrimView;
    public final Button submitButton;
    /**
     * Mutable, unlike the views; it is replaced through setScreenState.
     */
    public ScreenState screenState;
    public final TextView footerText;
    public final ConstraintLayout contentLayout;
    public final ProgressBar progressBar;
    public final ConstraintLayout emptyStateLayout;
    public final KonfettiView confettiView;
    public final View overlayView;
    public final RecyclerView itemsList;

    public DashboardBinding(
        DataBindingComponent dataBindingComponent,
        View root,
        Button submitButton,
        KonfettiView confettiView,
        ConstraintLayout contentLayout,
        View overlayView,
        ConstraintLayout emptyStateLayout,
        RecyclerView itemsList,
        ProgressBar progressBar,
        View scrimView,
        TextView titleText,
        TextView subtitleText,
        TextView footerText
        )
    {
        // Five observed-field slots, one per LiveData the subclass registers from ScreenState:
        // slots 0 to 4 cover the title, submit-enabled, sending, subtitle argument and footer.
        super(dataBindingComponent, root, 5);

        this.submitButton = submitButton;
        this.confettiView = confettiView;
        this.contentLayout = contentLayout;
        this.overlayView = overlayView;
        this.emptyStateLayout = emptyStateLayout;
        this.itemsList = itemsList;
        this.progressBar = progressBar;
        this.scrimView = scrimView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;

    }

    public abstract void setScreenState(ScreenState screenState);

    static
    {
        NO_ID = 0;
    }

    public static final int NO_ID;

    /** Inflates layout fragment_manage_plan and returns its binding (DataBindingUtil.inflate). */
    public static DashboardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.elmetec.android.xealnfc.R.layout.fragment_manage_plan, root, attachToRoot);
    }
}
