package app.ui.binding;

import android.view.View;

import V1.BindingUtils;

/**
 * Plain binding base that only forwards to BindingUtils.
 */
public abstract class AbstractSimpleBinding extends BindingUtils {
    public AbstractSimpleBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

}
