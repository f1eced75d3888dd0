/*
 * Declares a binding that holds a single ComposeView, with a static inflate that builds it from a
 * fixed layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public abstract class ComposeItemBinding extends ViewDataBinding {
    public final ComposeView composeView;

    public ComposeItemBinding(DataBindingComponent bindingComponent,
                              View rootView, ComposeView composeView) {
        super(bindingComponent, rootView, 0);
        this.composeView = composeView;
    }

    public static ComposeItemBinding inflate(LayoutInflater inflater,
                                             ViewGroup root) {
        // Inflates without attaching to root, with no binding component, and casts the result to
        // this type.
        return (ComposeItemBinding) inflateInternal(inflater, 2131558479,
                root, false, null);
    }
}
