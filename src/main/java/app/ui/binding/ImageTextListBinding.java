/*
 * Binds one payment-method row inside a frame. mViewModelData holds the item, supplying icon and
 * label, and mLifecycleOwner holds the screen's PaymentMethodsViewModel, which receives the item
 * when the row is tapped. Both are set by setVariable, which casts to the payment types; setting
 * them marks dirty bits, and executeBindings rewrites only the affected views. The click listener
 * reads both fields at tap time and is attached only on a full invalidation.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import ui.binding2.ViewBindings;
import callback.ClickHandler;
import app.callbacks2.PaymentItemViewModel;
import app.callbacks2.PaymentMethodsViewModel;

public final class ImageTextListBinding extends ImageTextItemBinding implements ClickHandler.BindingClickHandler {

    /**
     * Sends the view with this id key to slot 4.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 0x1 means data set, 0x2 means view model set and 0x4 means full invalidation.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout contentLayout;
    public final ClickHandler mCallback1;

    static {
        sViewsWithIds.put(2131362094, 4);
    }

    public ImageTextListBinding(DataBindingComponent bindingComponent, View root) {
        // There are five slots: 0 the root FrameLayout, 1 contentLayout, 2 the icon, 3 the title
        // and 4 an accessory icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ImageTextListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (ImageView) bindings[2],
                (TextView) bindings[3]);
        // Mapped but not bound by this layout
        ImageView accessoryIcon = (ImageView) bindings[4];
        ((ImageView) this.iconView).setTag(null);
        this.titleView.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        root.setTag(2131362210, this);
        // Click id 1 routes taps on contentLayout to onClick.
        this.mCallback1 = new ClickHandler(this, 1);
        synchronized (this) {
            // 0x4 falls inside the 0x5 mask, so the first pass sets icon, title and listener.
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int viewId, View view) {
        // Both fields are cast on each tap. With no view model the tap is dropped; a null item is
        // passed through.
        PaymentItemViewModel innerViewModelData = (PaymentItemViewModel) this.mViewModelData;
        PaymentMethodsViewModel mLifecycleOwner1 = (PaymentMethodsViewModel) mLifecycleOwner;
        if (mLifecycleOwner1 != null) {
            mLifecycleOwner1.onItemClicked(innerViewModelData);
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelDataIconInt1 = 0;
        PaymentItemViewModel viewModelData = (PaymentItemViewModel) this.mViewModelData;
        Integer viewModelDataIcon = null;
        String viewModelDataTitle = null;

        // 0x5 means data set or full pass. Setting only the view model gives 0x2 & 0x5 = 0, so the
        // texts stay as they are.
        if ((dirtyFlags & 0x5L) != 0) {

            if (viewModelData != null) {
                // read viewModelData.icon
                viewModelDataIcon = viewModelData.getLeftIconId();
                // read viewModelData.title
                viewModelDataTitle = viewModelData.getLabel();
            }

            // A null row or null icon id becomes 0.
            viewModelDataIconInt1 = safeUnbox(viewModelDataIcon);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindings.setImageResourceId((ImageView) this.iconView, viewModelDataIconInt1);
            TextViewBindingAdapter.setText(this.titleView, viewModelDataTitle);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only on a full pass, because onClick reads the fields itself.
            this.contentLayout.setOnClickListener(mCallback1);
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
        // Id 1 takes the row item and id 3 the view model, each cast to its payment type; other
        // ids return false.
        if (1 == variableId) {
            this.mViewModelData = (PaymentItemViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else if (3 == variableId) {
            this.mLifecycleOwner = (PaymentMethodsViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(3);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone selects every update in executeBindings.
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
