/*
 * Binding that passes the root ConstraintLayout, a divider and a ListView to
 * AbstractListViewBinding and has no variables or observed data. The constructor and invalidateAll
 * set dirty bit 1, each followed by requestRebind. executeBindings clears that bit and binds
 * nothing else.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

public final class ListViewBinding extends AbstractListViewBinding {

    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    public long mDirtyFlags = -1L;

    static {
        // Three ids fill slots 1 to 3 of the four-slot array; slot 0 is the root layout.
        VIEW_ID_MAP.put(2131362458, 1);
        VIEW_ID_MAP.put(2131362989, 2);
        VIEW_ID_MAP.put(2131362544, 3);
    }

    public ListViewBinding(androidx.databinding.DataBindingComponent co0, View view) {
        this(co0, view, mapBindings(co0, view, 4, null, VIEW_ID_MAP));
    }

    private ListViewBinding(androidx.databinding.DataBindingComponent co0, View view, Object[] bindings) {
        // Slot 1 becomes the divider and slot 3 the ListView.
        super(co0, view,
                (ConstraintLayout) bindings[0],
                (View) bindings[1],
                (ListView) bindings[3]
        );
        this.layoutRoot.setTag(null);
        // Stores this binding on the root view as a keyed tag.
        view.setTag(2131362210, this);
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Every variable id reports as set, though nothing is stored.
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
            // Sets bit 1 again so hasPendingBindings is true until the scheduled pass clears it.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
