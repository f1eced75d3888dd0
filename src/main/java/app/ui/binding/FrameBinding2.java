package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import V1.BindingUtils;

/**
 * Static frame layout; only the root FrameLayout is touched, and the mapped views are discarded.
 */
public final class FrameBinding2 extends AbstractSimpleBinding {

    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    public long mDirtyFlags = -1L;

    static {
        VIEW_ID_MAP.put(2131362004, 1);
        VIEW_ID_MAP.put(2131362989, 2);
        VIEW_ID_MAP.put(2131362607, 3);
        VIEW_ID_MAP.put(2131362071, 4);
        VIEW_ID_MAP.put(2131362073, 5);
    }

    public FrameBinding2(V1.f_2 co0, View view) {
        // Six slots cover indexes 0 to 5.
        this(co0, view, BindingUtils.mapBindings(view, 6, VIEW_ID_MAP));
    }

    private FrameBinding2(V1.f_2 co0, View view, Object[] bindings) {
        super(co0, view, 0);
        ((FrameLayout) bindings[0]).setTag(null);
        view.setTag(2131362210, this);
        synchronized (this) {
            // Pending until the first executePendingBindings clears it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(Object object, int localFieldId, int fieldId) {
        return false;
    }

    @Override
    public final void executePendingBindings() {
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

}
