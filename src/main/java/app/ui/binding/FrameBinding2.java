/*
 * Binding for a layout whose root is a FrameLayout, with no variables, no observed data and no
 * view fields. The constructor maps the views, clears the root's tag, stores itself on the root
 * and sets dirty bit 1. executeBindings only clears that bit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public final class FrameBinding2 extends AbstractSimpleBinding {

    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    public long mDirtyFlags = -1L;

    static {
        // Five view ids take slots 1 to 5 of the six-slot array; slot 0 is the root.
        VIEW_ID_MAP.put(2131362004, 1);
        VIEW_ID_MAP.put(2131362989, 2);
        VIEW_ID_MAP.put(2131362607, 3);
        VIEW_ID_MAP.put(2131362071, 4);
        VIEW_ID_MAP.put(2131362073, 5);
    }

    public FrameBinding2(androidx.databinding.DataBindingComponent co0, View view) {
        this(co0, view, mapBindings(co0, view, 6, null, VIEW_ID_MAP));
    }

    private FrameBinding2(androidx.databinding.DataBindingComponent co0, View view, Object[] bindings) {
        // Local field count 0 leaves onFieldChange nothing to report, so it always returns false.
        super(co0, view, 0);
        ((FrameLayout) bindings[0]).setTag(null);
        // The cast above throws ClassCastException if the root is not a FrameLayout. This line
        // stores the binding on the root as a keyed tag.
        view.setTag(2131362210, this);
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Schedules executeBindings; until it runs, hasPendingBindings returns true.
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
