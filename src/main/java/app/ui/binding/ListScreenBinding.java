/*
 * Declares a list screen binding: a PrimaryButton, root layout, divider, RecyclerView and an
 * overlay FrameLayout, plus a ListViewModel variable. ListScreenBindingImpl watches the view
 * model's loading LiveData to show or hide the frame, and sends button taps to the view model.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import listscreen.ListViewModel;

public abstract class ListScreenBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;
    public ListViewModel mViewModel;
    public final PrimaryButton actionButton;
    public final ConstraintLayout rootLayout;
    public final View divider;
    public final RecyclerView recyclerView;
    public final FrameLayout containerLayout;

    static {
        DEFAULT_VALUE = 0;
    }

    public ListScreenBinding(DataBindingComponent bindingComponent,
                             View root,
                             PrimaryButton actionButton, ConstraintLayout rootLayout,
                             View divider, RecyclerView recyclerView, FrameLayout containerLayout) {
        // One observed local field, which the implementation uses for the loading LiveData.
        super(bindingComponent, root, 1);
        this.actionButton = actionButton;
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.recyclerView = recyclerView;
        this.containerLayout = containerLayout;
    }

    /**
     * The implementation stores the view model, marks it dirty, notifies id 3 and requests a
     * rebind.
     */
    public abstract void setViewModel(ListViewModel viewModel);
}
