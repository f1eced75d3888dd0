/*
 * Binding with no variables or observed data. It passes the root ConstraintLayout, a divider and a
 * RecyclerView to AbstractListBinding and only tracks dirty bit 1. Only the constructor taking
 * just a root view runs mapBindings, tags the root and schedules the first rebind. The
 * five-argument constructor only stores the views it is given.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerListBinding extends AbstractListBinding {

    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    /**
     * Starts at 0; the constructor and invalidateAll() set it, so hasPendingBindings turns true.
     */
    public long mDirtyFlags;

    static {
        // Three ids fill slots 1 to 3 of the four-slot array; slot 0 is the root.
        VIEW_ID_MAP.put(2131362458, 1);
        VIEW_ID_MAP.put(2131362861, 2);
        VIEW_ID_MAP.put(2131362507, 3);
    }

    /** Binds layout fragment_settings: root layout, separator, title (slot 2) and list. */
    public RecyclerListBinding(androidx.databinding.DataBindingComponent co0, View view) {
        this(co0, view, mapBindings(co0, view, 4, null, VIEW_ID_MAP));
    }

    private RecyclerListBinding(androidx.databinding.DataBindingComponent co0, View view, Object[] bindings) {
        // Delegates to the five-argument constructor, so the work below runs after the views are
        // stored. Slot 1 is the divider and slot 3 the RecyclerView.
        this(co0, view, (ConstraintLayout) bindings[0], (View) bindings[1], (RecyclerView) bindings[3]);
        mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // setRootTag stores this binding on the root view, as the other bindings do with an
        // explicit tag key.
        setRootTag(view);
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Stores views only: no tags are cleared, the root is not tagged, mDirtyFlags stays 0 and no
     * rebind is requested. hasPendingBindings is therefore false until invalidateAll.
     */
    public RecyclerListBinding(androidx.databinding.DataBindingComponent co0, View view, ConstraintLayout constraintLayout, View view2, RecyclerView recyclerView) {
        super(co0, view,
                constraintLayout,
                view2,
                recyclerView
        );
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
