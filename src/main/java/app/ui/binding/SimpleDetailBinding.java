/*
 * Binds a simple detail layout with no variables and no observables. It maps four views, passes
 * the container and divider to BaseSimpleBinding, and keeps a one-bit dirtyFlags whose only effect
 * is on hasPendingBindings until executeBindings clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elmetec.android.xealnfc.R;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for simple detail screens.
 */
public final class SimpleDetailBinding extends BaseSimpleBinding {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.divider, 1);
        VIEW_IDS.put(R.id.headerTitle, 2);
        VIEW_IDS.put(R.id.headerSubtitle, 3);
    }

    public long dirtyFlags;

    public SimpleDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: 0 is the container, 1 the divider, and 2 and 3 the header texts from VIEW_IDS,
        // which are only cast into locals.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
    }

    private SimpleDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
                                Object[] bindings) {
        super(bindingComponent, root, (ConstraintLayout) bindings[0], (View) bindings[1]);
        dirtyFlags = -1L;

        TextView subtitleText = (TextView) bindings[3];
        TextView headerText = (TextView) bindings[2];

        this.container.setTag(null);

        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returns true for any id while storing nothing.
        return true;
    }

    @Override
    public boolean onFieldChange(int index, @Nullable Object field, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // With nothing to bind, a pass only clears the flag set at construction or by
        // invalidateAll.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
