/*
 * Binding for a layout with no variables and no observed data. The constructor maps the views,
 * clears the root's tag, stores itself on the root and marks bit 1 dirty. requestRebind schedules
 * executeBindings, which only clears that bit. So hasPendingBindings is true from construction
 * until that first pass, and again after each invalidateAll.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

public final class ButtonGroupBinding extends AbstractViewBinding {

    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    public long mDirtyFlags = -1L;

    static {
        // Maps view ids to slots of the array mapBindings fills. Slot 0 is the root, so these five
        // ids take slots 1 to 5 of six.
        VIEW_ID_MAP.put(2131362438, 1);
        VIEW_ID_MAP.put(2131362989, 2);
        VIEW_ID_MAP.put(2131362607, 3);
        VIEW_ID_MAP.put(2131362071, 4);
        VIEW_ID_MAP.put(2131362073, 5);
    }

    public ButtonGroupBinding(androidx.databinding.DataBindingComponent co0, View view) {
        // Only the root of the mapped array is used below; this binding keeps no view fields.
        this(co0, view, mapBindings(co0, view, 6, null, VIEW_ID_MAP));
    }

    private ButtonGroupBinding(androidx.databinding.DataBindingComponent co0, View view, Object[] bindings) {
        super(co0, view, 0);
        ((ConstraintLayout) bindings[0]).setTag(null);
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
        // With no observed fields, no change can trigger a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the bit is the whole pass, since there are no views to update.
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
