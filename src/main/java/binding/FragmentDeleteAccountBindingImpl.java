package binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binds layout fragment_delete_account (tag "layout/fragment_delete_account_0"): looks up the views by id; the button's click goes to the view model held in variable model. */
public final class FragmentDeleteAccountBindingImpl extends databinding.FragmentListScreenBinding {

    // view id -> slot in the bindings array; slot 0 is the layout's root
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.elmetec.android.xealnfc.R.id.recycler_view, 1);
        sViewsWithIds.put(com.elmetec.android.xealnfc.R.id.action_button, 2);
    }

    private long mDirtyFlags = -1L;

    public FragmentDeleteAccountBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentDeleteAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (androidx.recyclerview.widget.RecyclerView) bindings[1], (View) bindings[2]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x3L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void setModel(Object value) {
        this.mModel = value;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final Object model = mModel;
        if ((dirtyFlags & 0x2L) != 0) {
            actionButton.setOnClickListener(model == null ? null : v -> ((accountdeletion.DeleteAccountViewModel) model).onDeleteClicked());
        }
    }
}
