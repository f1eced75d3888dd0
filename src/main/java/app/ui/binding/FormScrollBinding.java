/*
 * Maps the views of a scrolling three-field form into FormBinding's fields. The constructor does
 * all the work: mapBindings finds 17 views, seven go to the superclass and the rest are read and
 * left untouched. Since the layout has no expressions, executeBindings only clears the flag and
 * setVariable stores nothing.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public final class FormScrollBinding extends FormBinding {
    /**
     * Sixteen id keys map to slots 1 through 16; slot 0 is the root layout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131362458, 1);
        sViewsWithIds.put(2131362187, 2);
        sViewsWithIds.put(2131362809, 3);
        sViewsWithIds.put(2131362534, 4);
        sViewsWithIds.put(2131362274, 5);
        sViewsWithIds.put(2131362180, 6);
        sViewsWithIds.put(2131362178, 7);
        sViewsWithIds.put(2131362273, 8);
        sViewsWithIds.put(2131362646, 9);
        sViewsWithIds.put(2131362379, 10);
        sViewsWithIds.put(2131362182, 11);
        sViewsWithIds.put(2131362181, 12);
        sViewsWithIds.put(2131362487, 13);
        sViewsWithIds.put(2131362184, 14);
        sViewsWithIds.put(2131362183, 15);
        sViewsWithIds.put(2131362166, 16);
    }

    public long mDirtyFlags = -1L;

    public FormScrollBinding(DataBindingComponent bindingComponent, View root) {
        // The 17 matches the sixteen mapped ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private FormScrollBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order is not the constructor order: the button comes from slot 16, the input
        // layouts from 6, 11 and 14, the message from 8 and the divider from 1.
        super(bindingComponent, root,
                (ConstraintLayout) bindings[0],
                (PrimaryButton) bindings[16],
                (TextInputLayout) bindings[6],
                (TextInputLayout) bindings[11],
                (TextInputLayout) bindings[14],
                (TextView) bindings[8],
                (View) bindings[1]);
        // Mapped but not bound by this layout
        TextInputEditText firstInputText = (TextInputEditText) bindings[7];
        TextInputEditText secondInputText = (TextInputEditText) bindings[12];
        TextInputEditText thirdInputText = (TextInputEditText) bindings[15];
        TextView titleView = (TextView) bindings[2];
        TextView firstLabelView = (TextView) bindings[5];
        TextView secondLabelView = (TextView) bindings[10];
        TextView thirdLabelView = (TextView) bindings[13];
        LinearLayout firstContainer = (LinearLayout) bindings[4];
        LinearLayout secondContainer = (LinearLayout) bindings[9];
        ScrollView scrollView = (ScrollView) bindings[3];
        // Only the root layout's tag is reset; the other mapped views keep theirs.
        this.rootLayout.setTag(null);
        root.setTag(2131362210, this);
        synchronized (this) {
            // 0x1 only marks the binding pending until the first pass.
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // No views have bound values, so a pass just clears the flag.
        synchronized (this) {
            mDirtyFlags = 0;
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
        // Returns true for any id without keeping the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
