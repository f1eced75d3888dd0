/*
 * Concrete binding for the bottom-navigation layout. The public constructor has mapBindings locate
 * the views into a four-slot array. The private constructor casts those slots into the base
 * fields, clears the root's and container's tags and requests a first rebind. The dirty word is
 * set to 1 by construction and invalidateAll and cleared by executeBindings, so hasPendingBindings
 * reports whether that rebind is still owed.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.databinding.DataBindingComponent;

public final class BottomNavBindingImpl extends BottomNavBinding
{

    // view id -> index in the bindings array
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;


    public BottomNavBindingImpl(
        DataBindingComponent dataBindingComponent,
        View root
        )
    {
        // Four slots: index 0 is the root, 1 the fragment container and 3 the navigation bar,
        // whose id maps to 3 in sViewsWithIds; slot 2 is filled through its id but not kept.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 4, null, sViewsWithIds));
    }

    private BottomNavBindingImpl(
        DataBindingComponent dataBindingComponent,
        View root,
        Object[] bindings
        )
    {
        super(dataBindingComponent, root, (BottomNavigationView) bindings[3]
        , (ConstraintLayout) bindings[0]
        , (FrameLayout) bindings[1]
        );

        this.mDirtyFlags = -1L;

        this.rootLayout.setTag(null);
        this.fragmentContainer.setTag(null);

        // lets the binding be looked up from its root view
        root.setTag(2131362210, this);
        synchronized (this)
        {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)
    {
        // Reports every variable id as handled without storing anything.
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
        sViewsWithIds.put(2131362650, 2);
        sViewsWithIds.put(2131362049, 3);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
}
