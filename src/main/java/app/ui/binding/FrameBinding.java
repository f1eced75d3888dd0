/*
 * Binds a layout whose only mapped view is a FrameLayout root. It has no variables, observables or
 * expressions, so a pass only clears the dirty flag, and the flag exists only to drive the
 * pending-binding bookkeeping.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

public final class FrameBinding extends androidx.databinding.ViewDataBinding {
    public long mDirtyFlags = -1L;

    public FrameBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        // One slot and no id map, so the array holds just the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private FrameBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0);
        ((FrameLayout) bindings[0]).setTag(null);
        root.setTag(2131362210, this);
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // There is nothing to write; clearing the flag makes hasPendingBindings() return false.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final boolean setVariable(final int n, final Object o) {
        // Every variable id is reported as handled, and nothing is stored.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 1 marks a pass as pending so that requestRebind() has work to schedule.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
