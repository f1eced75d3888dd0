/*
 * Fills one title view with a formatted string resource and exposes the rest of an inflated
 * layout's views through BaseDetailBinding2. The two constructors map the root's views into an
 * 11-slot array and pass the chosen ones to the base class. They then set a single dirty bit and
 * schedule a rebind. executeBindings() later clears that bit and writes the title's text and
 * visibility. No observable fields or variables are tracked, so only a constructor or
 * invalidateAll() can cause the title to be written again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton;

public final class AppVersionBinding extends BaseDetailBinding2 {
    /**
     * Maps view ids to slots of the array that mapBindings() fills. Slots 0 and 1, which the
     * constructor reads, are not filled from this map.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at 0; the constructor and invalidateAll() mark bit 1, so j() then applies the title.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(2131362451, 2);
        sViewsWithIds.put(2131363076, 3);
        sViewsWithIds.put(2131362034, 4);
        sViewsWithIds.put(2131363073, 5);
        sViewsWithIds.put(2131362048, 6);
        sViewsWithIds.put(2131362840, 7);
        sViewsWithIds.put(2131362502, 8);
        sViewsWithIds.put(2131362875, 9);
        sViewsWithIds.put(2131362521, 10);
    }

    /**
     * The base passes zero local fields, so nothing is registered and no field change can ask for
     * a rebind.
     */
    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Takes a snapshot of the flags and clears them under the lock, so a bit set while this
        // pass runs stays pending for the next pass instead of being wiped.
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final long n = mDirtyFlags & 0x1L;
        String format;
        int visibility;
        if (n != 0L) {
            if (n != 0L) {
                mDirtyFlags |= 0x4L;
            }
            // Formats through the title view's own Resources, so the text follows that view's
            // configuration; the second argument is a fixed literal.
            format = String.format(this.titleText.getResources().getString(2132018969), "5.1.0(25320)");
            // The title shows once its text is set: the version label is the bug report's opener.
            visibility = 0;
        } else {
            format = null;
            visibility = 0;
        }
        // Both writes hang on bit 1 alone; with the flags at 0 the title keeps whatever it already
        // shows.
        if ((mDirtyFlags & 0x1L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, format);
            this.titleText.setVisibility(visibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Stays true from a constructor or invalidateAll() until executeBindings() clears the
        // flags.
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final boolean setVariable(final int n, final Object o) {
        // Reports every variable id as handled without storing anything.
        return true;
    }

    /** Binds layout fragment_profile_logged_out (the views the logged-out profile shows). */
    public AppVersionBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private AppVersionBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        this(bindingComponent, root, (View) bindings[4], (TextView) bindings[1], (ConstraintLayout) bindings[0],
                (TextView) bindings[10], (TextView) bindings[7], (PrimaryButton) bindings[9], (View) bindings[3]);
        this.mDirtyFlags = -1L;
        // Clears the lookup tag that mapBindings() used to find this view.
        this.titleText.setTag(null);
        this.contentLayout.setTag(null);
        // Stores this binding on the root view so the library can find it from the view.
        setRootTag(root);
        // Replaces the -1 with exactly bit 1, so the first pass writes the title.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public AppVersionBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final View dividerView, final TextView titleText, final ConstraintLayout contentLayout, final TextView subtitleText, final TextView valueText, final PrimaryButton actionButton, final View footerView) {
        super(bindingComponent, root, dividerView, titleText, contentLayout, subtitleText, valueText, actionButton, footerView);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; bit 1 is the only bit this class reads, and requestRebind()
            // then schedules executeBindings().
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
