/*
 * Base binding for the fragment_settings layout, exposing its root ConstraintLayout, a divider
 * view and a RecyclerView, with no observed fields. The static inflate builds the view hierarchy
 * and returns the binding DataBindingUtil made for that layout, typed as this class.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractListBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAGS;

    public final View divider;

    public final RecyclerView itemList;

    public final ConstraintLayout layoutRoot;

    static {
        DEFAULT_FLAGS = 0;
    }

    public AbstractListBinding(androidx.databinding.DataBindingComponent co0, View view, ConstraintLayout constraintLayout, View view2, RecyclerView recyclerView) {
        super(co0, view, 0);
        this.layoutRoot = constraintLayout;
        this.divider = view2;
        this.itemList = recyclerView;
    }

    /** Inflates layout fragment_settings and returns its binding (DataBindingUtil.inflate). */
    public static AbstractListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.inflate is generic, so the cast to AbstractListBinding happens at this
        // return. A binding of another type would throw ClassCastException here.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.elmetec.android.xealnfc.R.layout.fragment_settings, root, attachToRoot);
    }
}
