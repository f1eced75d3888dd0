package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Binding for a layout with no variables or observed fields, so it never has anything to recompute
 * after the first pass.
 */
public final class FrameBinding extends V1.n_2 {
    public long mDirtyFlags = -1L;

    public FrameBinding(final V1.f_2 bindingComponent, final View root) {
        this(bindingComponent, root, V1.n_2.R(root, 1, null));
    }

    private FrameBinding(final V1.f_2 bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0);
        ((FrameLayout) bindings[0]).setTag(null);
        root.setTag(2131362210, this);
        synchronized (this) {
            // Only bit 1 is set; j() clears it without touching any view.
            this.mDirtyFlags = 1L;
        }
        this.i0();
    }

    @Override
    public final boolean S(final Object o, final int n, final int n2) {
        return false;
    }

    @Override
    public final void j() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean o() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final boolean o0(final int n, final Object o) {
        return true;
    }
}
