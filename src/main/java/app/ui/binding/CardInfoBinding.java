/*
 * Binding that passes a root ConstraintLayout, a divider and four TextViews to
 * AbstractTradeInfoBinding and then only tracks a dirty flag. It has no variables and no observed
 * data, and executeBindings just clears bit 1. The constructor and invalidateAll set that bit and
 * call requestRebind, so hasPendingBindings reads true until the scheduled pass runs.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

public final class CardInfoBinding extends AbstractTradeInfoBinding {

    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    public long mDirtyFlags = -1L;

    static {
        // Six view ids fill slots 1 to 6 of the seven-slot array from mapBindings; slot 0 is the
        // root.
        VIEW_ID_MAP.put(2131362490, 1);
        VIEW_ID_MAP.put(2131362669, 2);
        VIEW_ID_MAP.put(2131362785, 3);
        VIEW_ID_MAP.put(2131362786, 4);
        VIEW_ID_MAP.put(2131362783, 5);
        VIEW_ID_MAP.put(2131362784, 6);
    }

    public CardInfoBinding(androidx.databinding.DataBindingComponent co0, View view) {
        this(co0, view, mapBindings(co0, view, 7, null, VIEW_ID_MAP));
    }

    private CardInfoBinding(androidx.databinding.DataBindingComponent co0, View view, Object[] bindings) {
        // Slots reach the base by parameter order: slot 5 becomes titleText, 6 subtitleText, 3
        // valueText and 4 amountText. The slot order therefore differs from the field order.
        super(co0, view,
                (ConstraintLayout) bindings[0],
                (View) bindings[1],
                (TextView) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[3],
                (TextView) bindings[4]
        );
        // Clears the tag mapBindings read to place the root, before this binding is stored on the
        // root under its own key.
        this.layoutRoot.setTag(null);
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
            // Clearing bit 1 is the whole pass; the text views are never written by this binding.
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
