package binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binds layout fragment_login (tag "layout/fragment_login_0"): looks up the views by id; primaryAlphaWorkaround sets the primary button's alpha. */
public final class FragmentLoginBindingImpl extends databinding.FragmentLoginBinding {

    // view id -> slot in the bindings array; slot 0 is the layout's root
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.elmetec.android.xealnfc.R.id.login_email_edit_text, 1);
        sViewsWithIds.put(com.elmetec.android.xealnfc.R.id.login_password_edit_text, 2);
        sViewsWithIds.put(com.elmetec.android.xealnfc.R.id.primary_button, 3);
        sViewsWithIds.put(com.elmetec.android.xealnfc.R.id.action_button, 4);
    }

    private long mDirtyFlags = -1L;

    public FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (com.google.android.material.textfield.TextInputEditText) bindings[1],
                (com.google.android.material.textfield.TextInputEditText) bindings[2],
                (com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton) bindings[3],
                (android.widget.Button) bindings[4]);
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
    public void setPrimaryAlphaWorkaround(Float value) {
        this.mPrimaryAlphaWorkaround = value;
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
        Float alpha = mPrimaryAlphaWorkaround;
        if ((dirtyFlags & 0x2L) != 0 && alpha != null) {
            primaryButton.setAlpha(safeUnbox(alpha));
        }
    }
}
