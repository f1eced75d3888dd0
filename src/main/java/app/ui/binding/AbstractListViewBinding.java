/*
 * Base binding for the fragment_advanced_manage_charger layout, exposing its root
 * ConstraintLayout, a divider view and a ListView, with no observed fields. The static inflate
 * builds the view hierarchy and returns the binding DataBindingUtil made for that layout, typed as
 * this class.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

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

    /** Inflates layout fragment_advanced_manage_charger and returns its binding (DataBindingUtil.inflate). */
    public static AbstractListViewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.inflate is generic, so the cast to AbstractListViewBinding happens at
        // this return. A binding of another type would throw ClassCastException here.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.elmetec.android.xealnfc.R.layout.fragment_advanced_manage_charger, root, attachToRoot);
    }
}
