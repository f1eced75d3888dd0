/*
 * Binds one benefit entry into two text views: the benefit's title goes to primaryText and its
 * description to secondaryText. The benefit comes from the BenefitItem stored in vm by
 * setVariable. The same dirty-flag cycle applies as in the other bindings: setting the variable
 * marks a bit and requests a rebind, and executeBindings clears the bits and rewrites both texts.
 * Nothing is observed, so texts change only when the variable is set again or the binding is
 * invalidated.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elmetec.android.xealnfc.domain.models.BenefitModel;

import androidx.databinding.adapters.TextViewBindingAdapter;
import upgrade.di.BenefitItem;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public final class BenefitItemBinding extends TextPairBinding {
    /**
     * Tells mapBindings to place the view with this id key in slot 3.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131363030, 3);
    }

    /**
     * Bit 0x1 means the variable was set and 0x2 means full invalidation. It starts at -1 until
     * the constructor.
     */
    public long mDirtyFlags = -1L;

    public BenefitItemBinding(DataBindingComponent bindingComponent, View root) {
        // There are four slots: 0 the root ConstraintLayout, 1 and 2 the two texts passed up, and
        // 3 the view from the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private BenefitItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (TextView) bindings[1],
                (TextView) bindings[2]);
        // Mapped but not bound by this layout
        TextView arrowView = (TextView) bindings[3];
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        root.setTag(2131362210, this);
        synchronized (this) {
            // 0x2 falls inside the 0x3 mask, so the first pass fills both texts.
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so there is never a change to report.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BenefitModel viewModelBenefit = null;
        String viewModelBenefitDescription = null;
        BenefitItem viewModel = vm;
        String viewModelBenefitTitle = null;

        // 0x3 means the variable was set or a full pass is running. If vm or its benefit is null,
        // title and description stay null and both texts are cleared.
        if ((dirtyFlags & 0x3L) != 0) {

            if (viewModel != null) {
                // read viewModel.benefit
                viewModelBenefit = viewModel.getBenefit();
            }

            if (viewModelBenefit != null) {
                // read viewModel.benefit.description
                viewModelBenefitDescription = viewModelBenefit.getDescription();
                // read viewModel.benefit.title
                viewModelBenefitTitle = viewModelBenefit.getTitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.primaryText, viewModelBenefitTitle);
            TextViewBindingAdapter.setText(this.secondaryText, viewModelBenefitDescription);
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
        // Only variable id 1 is accepted; any other id returns false and leaves vm untouched.
        if (1 == variableId) {
            this.vm = (BenefitItem) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone is enough to rewrite both texts on the next pass.
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
