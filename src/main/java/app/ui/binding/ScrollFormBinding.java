/*
 * Binds a scrollable form layout that has no variables and no observables. It maps ten views,
 * hands five of them to BaseInputBinding, and keeps a one-bit dirtyFlags that only tracks whether
 * a rebind is pending. executeBindings just clears that bit, so nothing here ever sets any view
 * content.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elmetec.android.xealnfc.R;
import com.elmetec.android.xealnfc.core.customview.AutoFillableTextInput;
import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for scrollable form.
 */
public final class ScrollFormBinding extends BaseInputBinding {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.divider, 1);
        VIEW_IDS.put(R.id.formTitle, 2);
        VIEW_IDS.put(R.id.introText, 3);
        VIEW_IDS.put(R.id.contentScroll, 4);
        VIEW_IDS.put(R.id.inputContainer, 5);
        VIEW_IDS.put(R.id.headerText, 6);
        VIEW_IDS.put(R.id.autoFillInput, 7);
        VIEW_IDS.put(R.id.inputMessageText, 8);
        VIEW_IDS.put(R.id.actionButton, 9);
    }

    public long dirtyFlags;

    public ScrollFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: 0 is the container, and 1 to 9 are the views in VIEW_IDS.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, VIEW_IDS));
    }

    private ScrollFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
                              Object[] bindings) {
        // The view at slot 8 is passed as titleText and slot 9 as the action button, while slots 2
        // to 6 stay as locals only.
        super(bindingComponent, root, (ConstraintLayout) bindings[0], (AutoFillableTextInput) bindings[7],
                (View) bindings[1], (TextView) bindings[8], (PrimaryButton) bindings[9]);
        dirtyFlags = -1L;

        TextView headerText = (TextView) bindings[6];
        TextView subtitleText = (TextView) bindings[2];
        LinearLayout contentLayout = (LinearLayout) bindings[5];
        ScrollView scrollView = (ScrollView) bindings[4];
        TextView titleText = (TextView) bindings[3];

        this.container.setTag(null);

        // Registers this binding on the root view under the dataBinding key.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Reports every variable id as handled without storing the value.
        return true;
    }

    @Override
    public boolean onFieldChange(int index, @Nullable Object field, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no expressions to evaluate, and clearing the flag makes hasPendingBindings
        // return false afterwards.
        synchronized (this) {
            dirtyFlags = 0L;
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
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
