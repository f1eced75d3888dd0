/*
 * Binds one payment-method row. The item supplies the icon and label, and the view model supplies
 * an editable LiveData that shows or hides the trailing action icon. A tap on the row hands the
 * item to the view model. Setters and change callbacks only set bits in mDirtyFlags and request a
 * rebind; executeBindings later takes and clears those bits under the lock and updates only the
 * views whose bits are set. The click listener reads mItem and mViewModel at tap time, so it is
 * installed only on a full invalidation.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import app.livedata.MutableBooleanLiveData;
import ui.binding2.ViewBindings;
import callback.ClickHandler;
import app.callbacks2.PaymentItemViewModel;
import app.callbacks2.PaymentMethodsViewModel;

public final class ActionRowBinding extends ActionItemBinding implements ClickHandler.BindingClickHandler {

    /**
     * The bits are: 0x1 editable LiveData changed, 0x2 item set, 0x4 view model set, 0x8 full
     * invalidation. It starts at -1, all bits set, until the constructor narrows it to 0x8.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout container;
    public final ClickHandler mCallback1;

    public ActionRowBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills four slots with no includes and no id map: slot 0 the container and
        // slots 1 to 3 the icon, title and action icon passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ActionRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (ImageView) bindings[1],
                (TextView) bindings[2],
                (ImageView) bindings[3]);
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        this.actionIcon.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        // Stores this binding on the root view under a fixed key, so it can be found again from
        // the view.
        root.setTag(2131362210, this);
        // ClickHandler id 1 routes the container's clicks back to onClick below.
        this.mCallback1 = new ClickHandler(this, 1);
        synchronized (this) {
            // Only 0x8 is set, but the masks 0xa and 0xd in executeBindings both contain 0x8, so
            // the first pass binds every view.
            this.mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the editable LiveData registered in executeBindings. A change there
        // sets 0x1 and returns true so a rebind is scheduled; any other field or id is ignored.
        if (localFieldId == 0) {
            MutableBooleanLiveData viewModelIsEditable = (MutableBooleanLiveData) object;
            if (fieldId == 0) {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void onClick(int viewId, View view) {
        // If the view model is null the tap does nothing. A null item is still passed on.
        PaymentItemViewModel innerViewModelItem = this.mItem;
        PaymentMethodsViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.onItemClicked(innerViewModelItem);
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking a snapshot and clearing under the lock means a variable set during binding
            // adds fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PaymentItemViewModel item = this.mItem;
        PaymentMethodsViewModel viewModel = mViewModel;
        int actionIconVisibility = 0;
        String itemTitle;
        int itemIconInt;

        // 0xa is item set (0x2) or full pass (0x8). Setting only the view model gives 0x4 & 0xa =
        // 0, so the icon and title are left alone.
        if ((dirtyFlags & 0xaL) != 0) {
            Integer itemIcon;
            if (item != null) {
                // read item.icon
                itemIcon = item.getLeftIconId();
                // read item.title
                itemTitle = item.getLabel();
            } else {
                itemTitle = null;
                itemIcon = null;
            }
            // safeUnbox turns a null icon id into 0.
            itemIconInt = safeUnbox(itemIcon);
        } else {
            itemIconInt = 0;
            itemTitle = null;
        }

        // 0xd covers editable changed, view model set and full pass. Setting only the item gives
        // 0x2 & 0xd = 0, so visibility is not recomputed.
        long editableFlags = dirtyFlags & 0xdL;
        if (editableFlags != 0) {
            MutableBooleanLiveData viewModelIsEditable;
            if (viewModel != null) {
                // read viewModel.isEditable
                viewModelIsEditable = viewModel.isEditable();
            } else {
                viewModelIsEditable = null;
            }
            // Swaps the LiveData watched under local id 0, so later value changes reach
            // onFieldChange for the current view model's flag only.
            updateLiveDataRegistration(0, viewModelIsEditable);
            // A null view model, null LiveData or null value all unbox to false, so the row counts
            // as not editable.
            boolean isEditable = safeUnbox(viewModelIsEditable != null ? (Boolean) viewModelIsEditable.getValue() : null);
            if (editableFlags != 0) {
                dirtyFlags |= isEditable ? 0x20L : 0x10L;
            }
            // hidden but keeping its space when not editable
            if (!isEditable) {
                // When editable, the visibility stays 0, which is View.VISIBLE.
                actionIconVisibility = View.INVISIBLE;
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            ViewBindings.setImageResourceId(this.iconView, itemIconInt);
            TextViewBindingAdapter.setText(this.titleView, itemTitle);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.actionIcon.setVisibility(actionIconVisibility);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Set only on a full pass, because the listener itself reads the variables at click
            // time.
            this.container.setOnClickListener(mCallback1);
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
        // Id 1 is the item and id 3 the view model. Any other id returns false and changes
        // nothing. Each accepted set marks its bit, notifies observers, then requests a rebind.
        if (1 == variableId) {
            this.mItem = (PaymentItemViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else if (3 == variableId) {
            this.mViewModel = (PaymentMethodsViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x4L;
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
            // Replaces any pending bits with 0x8, which alone already selects every update in
            // executeBindings.
            this.mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
