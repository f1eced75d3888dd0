/*
 * Wraps a layout that is only a ComposeView. With no variables and no expressions, binding
 * consists of clearing the dirty flag; the Compose content is set elsewhere on composeView.
 */
package app.ui.binding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public final class ComposeOnlyBinding extends ComposeItemBinding {

    public long mDirtyFlags = -1L;

    public ComposeOnlyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root,
                (ComposeView) mapBindings(bindingComponent, root, 1, null, null)[0]);
        this.composeView.setTag(null);
        root.setTag(2131362210, this);
        synchronized(this) {
            // 0x1 is the only flag; it just marks the binding pending until the first pass.
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // There is nothing to bind, so clearing the flag is all that makes hasPendingBindings
        // return false.
        synchronized (this) {
            mDirtyFlags = 0;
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
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;

        // Returns true for every id without storing the value.
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
