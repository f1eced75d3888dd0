/*
 * Thin ViewDataBinding base that passes its component, root view and local field count straight
 * through.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractSimpleBinding extends ViewDataBinding {
    public AbstractSimpleBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

}
