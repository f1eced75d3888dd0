package app.ui.binding;

import android.view.View;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Base for a layout holding a ListView and a divider; it observes no fields.
 */
public abstract class AbstractListViewBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAGS;

    public final View divider;

    public final ConstraintLayout layoutRoot;

    public final ListView itemListView;

    static {
        DEFAULT_FLAGS = 0;
    }

    public AbstractListViewBinding(androidx.databinding.DataBindingComponent co0, View view, ConstraintLayout constraintLayout, View view2, ListView listView) {
        super(co0, view, 0);
        this.layoutRoot = constraintLayout;
        this.divider = view2;
        this.itemListView = listView;
    }

}
