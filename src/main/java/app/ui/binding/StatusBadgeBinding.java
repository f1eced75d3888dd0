/*
 * Binds a row with an icon and two texts to an InfoItem held in state. setVariable with id 1
 * stores the item and sets bit 0x1, and the constructor and invalidateAll set 0x4. executeBindings
 * takes and clears the flags under the lock, then writes icon, title and subtitle whenever either
 * bit is present. The binding has no observables, so onFieldChange never asks for a rebind.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import accountdeletion.InfoItem;
import accountdeletion.DeleteAccountViewModel;

/**
 * Shows a InfoItem's icon, title and subtitle.
 */
public final class StatusBadgeBinding extends androidx.databinding.ViewDataBinding
{
    public final ImageView image;
    public final TextView subtitle;
    public final TextView title;
    public long pendingFlags;
    public InfoItem state;

    public StatusBadgeBinding(final androidx.databinding.DataBindingComponent dataBindingComponent, final View view) {
        // mapBindings gets no id map, so its four slots hold the root ConstraintLayout, the image,
        // the subtitle and the title, in that order.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 4, null, null));
    }

    private StatusBadgeBinding(final androidx.databinding.DataBindingComponent dataBindingComponent, final View view, final Object[] r) {
        super(dataBindingComponent, view, 0);
        this.image = (ImageView)r[1];
        this.title = (TextView)r[3];
        this.subtitle = (TextView)r[2];
        this.pendingFlags = -1L;
        this.image.setTag((Object)null);
        ((ConstraintLayout)r[0]).setTag((Object)null);
        this.title.setTag((Object)null);
        this.subtitle.setTag((Object)null);
        setRootTag(view);
        synchronized (this) {
            // 4 makes the first pass write the views even before any item is set.
            this.pendingFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        final long pendingFlags;
        synchronized (this) {
            pendingFlags = this.pendingFlags;
            this.pendingFlags = 0L;
        }
        final InfoItem state = this.state;
        // 0x5 covers an item change (0x1) and a full pass (0x4). Example: invalidateAll leaves 4,
        // and 4 & 5 = 4, so the views are rewritten from the current item.
        final long dirtyFlags = pendingFlags & 0x5L;
        String subtitleText;
        String titleText;
        int icon;
        // A null item writes icon 0 and null texts, so it still overwrites what the views showed
        // before.
        if (dirtyFlags != 0L && state != null) {
            subtitleText = state.getMessage();
            titleText = state.getTitle();
            icon = state.getIconResId();
        }
        else {
            subtitleText = null;
            icon = 0;
            titleText = null;
        }
        if (dirtyFlags != 0L) {
            this.image.setImageResource(icon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, titleText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, subtitleText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        // Variable 1 is the InfoItem and sets bit 1.
        if (1 == variableId) {
            this.state = (InfoItem)variable;
            synchronized (this) {
                this.pendingFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
            this.requestRebind();
            return true;
        }
        // Id 3 is accepted but not stored and sets no bit, so it never triggers a rebind.
        if (3 == variableId) {
            final DeleteAccountViewModel viewModel = (DeleteAccountViewModel)variable;
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 4L;
        }
        requestRebind();
    }
}
