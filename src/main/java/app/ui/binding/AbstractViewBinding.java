package app.ui.binding;

import android.view.View;

import V1.BindingUtils;

/**
 * Plain binding base that only forwards to BindingUtils.
 */
public abstract class AbstractViewBinding extends BindingUtils {
    public AbstractViewBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

}
