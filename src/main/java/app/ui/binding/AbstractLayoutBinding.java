/*
 * Base binding for a layout whose only exposed view is its root ConstraintLayout. Nothing in it is
 * observed, so the local field count passed to ViewDataBinding is zero.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractLayoutBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAGS;

    public final ConstraintLayout layoutRoot;

    static {
        DEFAULT_FLAGS = 0;
    }

    public AbstractLayoutBinding(androidx.databinding.DataBindingComponent co0, View view, ConstraintLayout constraintLayout) {
        super(co0, view, 0);
        this.layoutRoot = constraintLayout;
    }

}
