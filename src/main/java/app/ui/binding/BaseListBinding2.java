/*
 * Holds the views of a list screen (root layout, divider, list and progress bar) and a list view
 * model, and leaves binding that model to a subclass through setViewModel. The static inflate lets
 * the data binding library build the concrete binding for the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import list.ListViewModel;

public abstract class BaseListBinding2 extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public ListViewModel viewModel;
    public final ConstraintLayout rootLayout;
    public final View divider;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;

    static {
        DEFAULT_VALUE = 0;
    }

    public BaseListBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, ConstraintLayout rootLayout, View divider, RecyclerView recyclerView, ProgressBar progressBar) {
        // The 1 reserves one observable slot, which a subclass uses to register a field of the
        // view model; the view references are final and set only here.
        super(bindingComponent, root, 1);
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
    }

    public abstract void setViewModel(ListViewModel viewModel);

    /** Inflates layout fragment_charging_history and returns its binding (DataBindingUtil.inflate). */
    public static BaseListBinding2 inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.elmetec.android.xealnfc.R.layout.fragment_charging_history, root, attachToRoot);
    }
}
