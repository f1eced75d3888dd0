/*
 * Displays a BenefitItem's benefit in two text views, with the description in primaryText and the
 * title in secondaryText. dirtyFlags uses 0x1 for a newly set item and 0x2 for a full refresh, and
 * either bit selects the single section of executeBindings. No observables are registered, so the
 * text updates only when the variable is set again or invalidateAll runs.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import upgrade.di.BenefitItem;
import androidx.databinding.DataBindingComponent;

import com.elmetec.android.xealnfc.R;
import com.elmetec.android.xealnfc.domain.models.BenefitModel;

/**
 * Binding for benefit item views.
 */
public final class BenefitItemBinding2 extends TextPairBinding {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.benefitIcon, 3);
    }

    public long dirtyFlags;

    public BenefitItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: 0 is the root container, 1 and 2 are the two texts, and 3 is the icon from
        // VIEW_IDS.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
    }

    private BenefitItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
                                Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[2], (TextView) bindings[1]);
        dirtyFlags = -1L;

        ConstraintLayout container = (ConstraintLayout) bindings[0];
        // The icon is only cast into a local, and nothing here sets its image.
        var benefitIcon = (AppCompatImageView) bindings[3];

        container.setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);

        // ViewDataBinding's helper stores this binding on the root view so it can be looked up
        // from the view.
        setRootTag(root);
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Variable id 1 is the item, which is stored in vm directly without a setter; other ids
        // return false.
        if (1 == variableId) {
            vm = (BenefitItem) value;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
            super.requestRebind();
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int index, Object field, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long flags;
        String description = null;
        String title = null;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        BenefitItem item = vm;

        if ((flags & 0x3L) != 0) {
            // A null item or a null benefit leaves both strings null, which clears both text
            // views.
            if (item != null) {
                BenefitModel model = item.getBenefit();
                if (model != null) {
                    description = model.getDescription();
                    title = model.getTitle();
                }
            }
        }
        if ((flags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(primaryText, description);
            TextViewBindingAdapter.setText(secondaryText, title);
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
            // 0x2 alone satisfies the 0x3 mask, so the next pass rewrites both texts.
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
