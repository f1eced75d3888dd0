package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Binding for a layout with no variables and no observed fields; its only dirty bit (1) marks the
 * pending first bind.
 */
public final class ContainerBinding extends AbstractLayoutBinding {
    public long mDirtyFlags;

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362121, 1);
    }

    public ContainerBinding(V1.f_2 component, View root) {
        // The 2 is the number of view slots collected from the root; the id table places one extra
        // view at index 1.
        this(component, root, V1.n_2.R(root, 2, sViewsWithIds));
    }

    private ContainerBinding(V1.f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]);
        this.mDirtyFlags = -1L;
        this.rootLayout.setTag(null);
        root.setTag(2131362210, this);
        synchronized(this) {
            // Bit 1 is the initial-bind flag; j() clears it, and o() reports pending work until
            // then.
            this.mDirtyFlags = 1L;
        }
        // Requests a rebind so the first bind runs after construction.
        i0();
    }

    @Override
    public final boolean o() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
        }

        return dirtyFlags != 0L;
    }

    @Override
    public final boolean S(Object object, int localFieldId, int fieldId) {
        return false;
    }

    @Override
    public final boolean o0(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void j() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
