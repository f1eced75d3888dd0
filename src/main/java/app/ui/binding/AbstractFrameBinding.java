/*
 * Base binding for a layout that exposes one FrameLayout as its container. It registers no
 * observables (it passes 0 to ViewDataBinding) and leaves all binding logic to subclasses such as
 * EmptyStateBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

public abstract class AbstractFrameBinding extends androidx.databinding.ViewDataBinding
{
    public final FrameLayout container;
    public static final int INCLUDE_INDEX = 0;
    
    public AbstractFrameBinding(final androidx.databinding.DataBindingComponent dataBindingComponent, final View view, final FrameLayout container) {
        super(dataBindingComponent, view, 0);
        this.container = container;
    }
}
