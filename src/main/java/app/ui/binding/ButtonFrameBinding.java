/*
 * Binds a ButtonItem to a title text, an action button and a progress bar, and redraws only what
 * changed. Setters and observable-field callbacks each OR one bit into mDirtyFlags under the
 * object lock and ask for a rebind. executeBindings then takes and clears those bits in one step
 * and refreshes each group of views whose mask they hit. The item's titleRes, buttonEnabled and
 * buttonTextArgument fields sit in registration slots 0, 1 and 2, so a change in one of them only
 * touches its own views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import buttonlist.ButtonItem;

public final class ButtonFrameBinding extends ButtonListBinding {
    /**
     * Bits: 1 title field changed, 2 enabled field changed, 4 button text field changed, 8 item
     * replaced, 16 rebind everything; zero means nothing is pending.
     */
    public long mDirtyFlags;

    public static final SparseIntArray sViewsWithIds;

    public final TextView titleTextView;

    public final ProgressBar progressView;

    static {
        // Keys are ids of views that have no binding tag, mapped to their index in the array that
        // mapBindings fills.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362504, 5);
        sViewsWithIds.put(2131362161, 6);
    }

    public ButtonFrameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree into a 7-slot array, which the private constructor
        // unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ButtonFrameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (android.widget.Button) bindings[4],
                (androidx.recyclerview.widget.RecyclerView) bindings[5],
                (android.widget.FrameLayout) bindings[1]);
        this.mDirtyFlags = -1L;
        this.actionButton.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.titleTextView = (android.widget.TextView) bindings[2];
        this.titleTextView.setTag(null);
        this.progressView = (android.widget.ProgressBar) bindings[3];
        this.progressView.setTag(null);
        this.contentFrame.setTag(null);
        // Stores this binding as a keyed tag on the root view, which links the view tree back to
        // it.
        root.setTag(2131362210, this);

        synchronized(this) {
            // Bit 16 alone is in all three masks, so the first pass fills the title, the button
            // and the progress bar.
            this.mDirtyFlags = 16L;
        }

        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
        }

        return dirtyFlags != 0L;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration indexes in executeBindings. Only fieldId 0,
        // the library's all-properties id, marks a slot dirty, and returning true tells the caller
        // that a rebind is needed.
        switch(localFieldId) {
            case 0: {
                androidx.databinding.ObservableField o = (androidx.databinding.ObservableField)object;
                if (fieldId == 0) {
                    synchronized(this) {
                        this.mDirtyFlags |= 1L;
                        return true;
                    }
                }
                return false;
            }
            case 1: {
                androidx.databinding.ObservableField o = (androidx.databinding.ObservableField)object;
                if (fieldId == 0) {
                    synchronized(this) {
                        this.mDirtyFlags |= 2L;
                        return true;
                    }
                }
                return false;
            }
            case 2: {
                androidx.databinding.ObservableField o = (androidx.databinding.ObservableField)object;
                if (fieldId == 0) {
                    synchronized(this) {
                        this.mDirtyFlags |= 4L;
                        return true;
                    }
                }
                return false;
            }
            default:
                return false;
        }
    }

    @Override
    public final void setItem(ButtonItem item) {
        // Bit 8 is in every mask, so a new item refreshes all views and re-registers all three of
        // its fields.
        this.item = item;

        synchronized(this) {
            this.mDirtyFlags |= 8L;
        }

        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Id 3 is the item and matches the id passed to notifyPropertyChanged in setItem; any
            // other id is refused with false.
            case 3:
                ButtonItem viewModel = (ButtonItem)variable;
                setItem(viewModel);
                return variableSet;
            default:
                variableSet = false;
                return variableSet;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and clearing the flags under one lock means a change flagged during the pass
            // sets a fresh bit and triggers another rebind, so it is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ButtonItem element = this.item;
        int buttonProgressVal = 0;
        String buttonText = null;
        String title;
        boolean enabled;
        if ((dirtyFlags & 0x1fL) != 0L) {
            if ((dirtyFlags & 0x19L) != 0L) {
                // Mask 0x19 = 1|8|16. With a null item or a null field the value is null, and
                // safeUnbox turns that into 0.
                androidx.databinding.ObservableField titleRes = element != null ? element.titleRes : null;
                updateRegistration(0, titleRes);
                int resId = safeUnbox(titleRes != null ? (Integer) titleRes.get() : null);
                title = getRoot().getContext().getString(resId);
            } else {
                title = null;
            }

            // Mask 0x1a = 2|8|16: the enabled field changed, the item was replaced, or a full
            // rebind was asked for.
            long dirtyLoading = dirtyFlags & 0x1aL;
            if (dirtyLoading != 0L) {
                androidx.databinding.ObservableField buttonEnabled = element != null ? element.buttonEnabled : null;
                updateRegistration(1, buttonEnabled);
                // A missing value unboxes to false. The button is then disabled and the progress
                // value stays 0, which is View.VISIBLE.
                enabled = safeUnbox(buttonEnabled != null ? (Boolean) buttonEnabled.get() : null);
                if (dirtyLoading != 0L) {
                    dirtyFlags |= enabled ? 64L : 32L;
                }
                // 버튼이 활성화되면 로딩 숨김
                if (enabled) {
                    buttonProgressVal = View.GONE;
                }
            } else {
                enabled = false;
            }

            if ((dirtyFlags & 0x1cL) != 0L) {
                androidx.databinding.ObservableField textArgument = element != null ? element.buttonTextArgument : null;
                updateRegistration(2, textArgument);
                if (textArgument != null) {
                    buttonText = (String) textArgument.get();
                }
                // The argument, which may be null, is formatted into a fixed string resource, so
                // the button always shows that resource with the argument filled in.
                buttonText = this.actionButton.getResources().getString(2132018938, buttonText);
            }
        } else {
            enabled = false;
            title = null;
        }

        // Each view is written only when its mask matches. For example, if only buttonEnabled
        // changes (flags 2), 0x1a matches but 0x1c and 0x19 do not, so the button text and the
        // title stay as they were.
        if ((dirtyFlags & 0x1cL) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, buttonText);
        }

        if ((dirtyFlags & 0x1aL) != 0L) {
            this.actionButton.setEnabled(enabled);
            this.progressView.setVisibility(buttonProgressVal);
        }

        if ((dirtyFlags & 0x19L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, title);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 is in every mask, so the next pass refreshes everything.
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }
}
