/*
 * Binds a layout that holds only an outer FrameLayout and an inner container FrameLayout, with no
 * variables or observables. The constructor maps the views, hands the container to
 * AbstractFrameBinding and schedules one pass. executeBindings then only clears the single pending
 * bit, so hasPendingBindings turns false after the first pass until invalidateAll sets the bit
 * again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

public final class EmptyStateBinding extends AbstractFrameBinding
{
    public static final SparseIntArray VIEW_ID_INDICES;
    public long pendingFlags = -1L;

    static {
        VIEW_ID_INDICES = new SparseIntArray();
        // Maps the one view id to slot 1 of the array built by mapBindings; slot 0 holds the outer
        // FrameLayout.
        EmptyStateBinding.VIEW_ID_INDICES.put(2131362489, 1);
    }

    public EmptyStateBinding(final androidx.databinding.DataBindingComponent dataBindingComponent, final View view) {
        // mapBindings fills a 2-slot array, and slot 1, reached through VIEW_ID_INDICES, becomes
        // container.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 2, null, EmptyStateBinding.VIEW_ID_INDICES));
    }

    private EmptyStateBinding(final androidx.databinding.DataBindingComponent dataBindingComponent, final View view, final Object[] r) {
        super(dataBindingComponent, view, (FrameLayout)r[1]);
        ((FrameLayout)r[0]).setTag((Object)null);
        // Stores this binding on the view under a keyed tag, so the binding can later be found
        // from the view.
        view.setTag(2131362210, (Object)this);
        synchronized (this) {
            this.pendingFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.pendingFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        // Reports every variable id as accepted while storing none.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 1L;
        }
        requestRebind();
    }
}
