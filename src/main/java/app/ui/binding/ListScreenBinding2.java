/*
 * Base binding for the charger-management layout, holding its root constraint layout, a divider
 * view and a list view, with no variables and zero observed-field slots. The static inflate helper
 * returns whatever binding DataBindingUtil creates for that layout, typed as this class.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public abstract class ListScreenBinding2 extends ViewDataBinding
{

    public final ListView listView;
    public final View divider;
    public final ConstraintLayout rootLayout;

    public ListScreenBinding2(
        DataBindingComponent dataBindingComponent,
        View root,
        ConstraintLayout rootLayout,
        View divider,
        ListView listView
        )
    {
        super(dataBindingComponent, root, 0);

        this.rootLayout = rootLayout;
        this.divider = divider;
        this.listView = listView;

    }

    static
    {
        NO_ID = 0;
    }

    public static final int NO_ID;

    /** Inflates layout fragment_manage_charger and returns its binding (DataBindingUtil.inflate). */
    public static ListScreenBinding2 inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // attachToRoot has the usual LayoutInflater meaning: when true, the inflated view is added
        // to root.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.elmetec.android.xealnfc.R.layout.fragment_manage_charger, root, attachToRoot);
    }
}
