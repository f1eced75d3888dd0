/*
 * Concrete charger-management binding. mapBindings fills a four-slot array, and the private
 * constructor keeps the root (0), divider (1) and list view (3), clears the root's tag and
 * requests a first rebind. Index 2 is located by id but not stored. With no variables or observed
 * data, executeBindings only clears the dirty word and onFieldChange ignores every notification.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;

public final class ListScreenBindingImpl2 extends ListScreenBinding2
{

    // view id -> index in the bindings array
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;


    public ListScreenBindingImpl2(
        DataBindingComponent dataBindingComponent,
        View root
        )
    {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 4, null, sViewsWithIds));
    }

    private ListScreenBindingImpl2(
        DataBindingComponent dataBindingComponent,
        View root,
        Object[] bindings
        )
    {
        super(dataBindingComponent, root, (ConstraintLayout) bindings[0],
            (View) bindings[1]
        , (ListView) bindings[3]
        );

        this.mDirtyFlags = -1L;

        this.rootLayout.setTag(null);

        // lets the binding be looked up from its root view
        root.setTag(2131362210, this);
        synchronized (this)
        {
            // Bit 1 marks the pending initial bind; invalidateAll writes the same value and
            // executeBindings resets it to 0, which is all that hasPendingBindings checks.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)
    {
        // Returns true for any id without storing the value.
        return true;
    }

    @Override
    public final void executeBindings()
    {
        synchronized (this)
        {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (this.mDirtyFlags != 0)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int fieldId, Object localFieldObject, int membersChanged)
    {
        return false;
    }

    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362458, 1);
        sViewsWithIds.put(2131362989, 2);
        // The divider and list ids map to indices 1 and 3; the id mapped to 2 is not kept by the
        // constructor.
        sViewsWithIds.put(2131362544, 3);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
}
