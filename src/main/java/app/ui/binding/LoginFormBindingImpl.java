/*
 * Binds the popup view model to the form in both directions. Four observable fields drive the
 * input text, the detail and subtitle texts, and the visibility of the button row and error view,
 * while typing writes back into inputValue and three buttons call into the view model. Field
 * changes, setViewModel and invalidateAll OR bits into mDirtyFlags under the lock and request a
 * rebind. executeBindings takes and clears those bits and refreshes only the views whose masks
 * match. Click listeners and the text watcher are attached only on a full rebind (bit 32), which
 * both construction and invalidateAll set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import app.selnevia.viewmodel.SelneViaSessionPopupViewModel;
import callback.ClickHandler;
import ui.base.UiText;

public final class LoginFormBindingImpl extends LoginFormBinding2 implements ClickHandler.BindingClickHandler {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Ids of views without binding tags, mapped to their slot in the 19-entry array built by
        // mapBindings.
        sViewsWithIds.put(2131362457, 10);
        sViewsWithIds.put(2131362989, 11);
        sViewsWithIds.put(2131362114, 12);
        sViewsWithIds.put(2131362500, 13);
        sViewsWithIds.put(2131362484, 14);
        sViewsWithIds.put(2131362929, 15);
        sViewsWithIds.put(2131362226, 16);
        sViewsWithIds.put(2131362439, 17);
        sViewsWithIds.put(2131362969, 18);
    }

    // 입력 내용을 뷰모델로 되돌려 씀
    public final androidx.databinding.InverseBindingListener inputChangeListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            // Copies the current text of the edit field into the view model. With no view model or
            // no inputValue field, the edit is dropped.
            String varInputText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(LoginFormBindingImpl.this.inputText);
            SelneViaSessionPopupViewModel var2 = LoginFormBindingImpl.this.viewModel;
            if (var2 != null) {
                androidx.databinding.ObservableField<String> var3 = var2.inputValue;
                if (var3 != null) {
                    // Setting inputValue fires slot 0, which schedules a setText back on the same
                    // field. TextViewBindingAdapter.setText skips text equal to what is already
                    // shown, which keeps this from looping.
                    var3.set(varInputText);
                }
            }
        }
    };

    /**
     * Bits: 1 inputValue, 2 detailText, 4 buttonsVisible, 8 subtitleText changed; 16 view model
     * replaced; 32 full rebind, including listeners.
     */
    public long mDirtyFlags;

    /**
     * Source id 2, which ends in onClickNegative; it is attached to addButton.
     */
    public final ClickHandler onClickAction;

    /**
     * Source id 3, which ends in onSubmit; it is attached to secondaryButton.
     */
    public final ClickHandler onSecondaryClickAction;

    /**
     * Source id 1, which ends in onClickPositive; it is attached to editButton.
     */
    public final ClickHandler onPrimaryClickAction;

    public LoginFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }

    private LoginFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to the base constructor's parameters in order, for example slot 7 to
        // addButton, slot 6 to editButton and slot 0 to the enclosing ScrollView.
        super(bindingComponent, root, (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[7], (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6], (com.elmetec.android.xealnfc.ui.base.buttons.SecondaryButton) bindings[9], (androidx.compose.ui.platform.ComposeView) bindings[12], (androidx.constraintlayout.widget.ConstraintLayout) bindings[1], (com.google.android.material.textfield.TextInputLayout) bindings[16], (android.widget.LinearLayout) bindings[5], (androidx.appcompat.widget.AppCompatImageView) bindings[17], (android.view.View) bindings[10], (android.view.View) bindings[13], (com.google.android.material.textfield.TextInputEditText) bindings[8], (android.widget.TextView) bindings[15], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[18], (android.widget.TextView) bindings[4]);

        this.mDirtyFlags = -1L;
        this.addButton.setTag(null);
        this.editButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.rootLayout.setTag(null);
        this.buttonRow.setTag(null);
        ((android.widget.ScrollView) bindings[0]).setTag(null);
        this.inputText.setTag(null);
        this.subtitleView.setTag(null);
        this.detailView.setTag(null);
        this.errorView.setTag(null);
        // Keeps this binding on the root view under a keyed tag.
        root.setTag(2131362210, this);

        // The handlers are created here but attached to the views only in executeBindings.
        this.onClickAction = new ClickHandler((ClickHandler.BindingClickHandler)this, 2);
        this.onSecondaryClickAction = new ClickHandler((ClickHandler.BindingClickHandler)this, 3);
        this.onPrimaryClickAction = new ClickHandler((ClickHandler.BindingClickHandler)this, 1);

        synchronized(this) {
            // Bit 32 is in every mask (each one includes 0x20), so the first pass sets the texts,
            // the visibility and the listeners.
            this.mDirtyFlags = 32L;
        }

        this.requestRebind();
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
        // Slot numbers match the updateRegistration calls: 0 inputValue, 1 detailText, 2
        // buttonsVisible, 3 subtitleText.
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
            case 3: {
                androidx.databinding.ObservableField o = (androidx.databinding.ObservableField)object;
                if (fieldId == 0) {
                    synchronized(this) {
                        this.mDirtyFlags |= 8L;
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
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 3:
                SelneViaSessionPopupViewModel viewModel = (SelneViaSessionPopupViewModel)variable;
                setViewModel(viewModel);
                return variableSet;
            default:
                variableSet = false;
                return variableSet;
        }
    }

    @Override
    public final void setViewModel(SelneViaSessionPopupViewModel ViewModel) {
        this.viewModel = ViewModel;

        synchronized(this) {
            // Bit 16 is in every field mask but not in 0x20, so a new view model refreshes and
            // re-registers all fields without attaching the listeners again.
            this.mDirtyFlags |= 16L;
        }

        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // A null view model makes any click a no-op, and an unknown source id does nothing.
        switch(sourceId) {
            case 1:
                SelneViaSessionPopupViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onClickPositive();
                }
                break;
            case 2:
                SelneViaSessionPopupViewModel var3 = this.viewModel;
                if (var3 != null) {
                    var3.onClickNegative();
                }
                break;
            case 3:
                SelneViaSessionPopupViewModel var2 = this.viewModel;
                if (var2 != null) {
                    var2.onSubmit();
                }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing under the same lock that setters use means any bit set during the pass
            // survives for the next rebind.
            this.mDirtyFlags = 0L;
        }

        SelneViaSessionPopupViewModel viewModel = this.viewModel;
        int buttonLayoutVisible = 0;
        String subTitle = null;
        String inputValue;
        String detailHint;
        if ((dirtyFlags & 0x3fL) != 0L) {
            // Mask 0x31: inputValue changed, new view model, or full rebind.
            if ((dirtyFlags & 0x31L) != 0L) {
                androidx.databinding.ObservableField inputField = viewModel != null ? viewModel.inputValue : null;
                updateRegistration(0, inputField);
                inputValue = inputField != null ? (String) inputField.get() : null;
            } else {
                inputValue = null;
            }

            if ((dirtyFlags & 0x32L) != 0L) {
                androidx.databinding.ObservableField detailField = viewModel != null ? viewModel.detailText : null;
                updateRegistration(1, detailField);
                UiText detailText = detailField != null ? (UiText) detailField.get() : null;
                // A missing field or value leaves the detail text null, which clears the view.
                detailHint = detailText != null ? detailText.asString(getRoot().getContext()) : null;
            } else {
                detailHint = null;
            }

            // Mask 0x34 covers the buttonsVisible field plus the view-model and full-rebind bits.
            long dirtyLoading = dirtyFlags & 0x34L;
            if (dirtyLoading != 0L) {
                androidx.databinding.ObservableField visibleField = viewModel != null ? viewModel.buttonsVisible : null;
                updateRegistration(2, visibleField);
                // safeUnbox maps a missing value to false, so without a view model the button row
                // and the error view are GONE; only true leaves them at 0, View.VISIBLE.
                boolean loading = safeUnbox(visibleField != null ? (Boolean) visibleField.get() : null);

                if (dirtyLoading != 0L) {
                    dirtyFlags |= loading ? 128L : 64L;
                }

                if (!loading) {
                    buttonLayoutVisible = View.GONE;
                }
            }

            if ((dirtyFlags & 0x38L) != 0L) {
                androidx.databinding.ObservableField subtitleField = viewModel != null ? viewModel.subtitleText : null;
                updateRegistration(3, subtitleField);
                UiText subtitleText = subtitleField != null ? (UiText) subtitleField.get() : null;
                // A null UiText leaves subTitle null, so the subtitle view is cleared.
                if (subtitleText != null) {
                    subTitle = subtitleText.asString(getRoot().getContext());
                }
            }
        } else {
            // When no bit in 0x3f is set, none of the text or visibility writes below run, because
            // each one is guarded by one of these masks.
            subTitle = null;
            detailHint = null;
            inputValue = null;
        }

        // 최초 바인딩 시에만 리스너 연결
        if ((dirtyFlags & 0x20L) != 0L) {
            this.addButton.setOnClickListener(this.onClickAction);
            this.editButton.setOnClickListener(this.onPrimaryClickAction);
            this.secondaryButton.setOnClickListener(this.onSecondaryClickAction);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputText, null, null, null, this.inputChangeListener);
        }

        // The error view follows the button row's visibility instead of having a field of its own.
        if ((dirtyFlags & 0x34L) != 0L) {
            this.buttonRow.setVisibility(buttonLayoutVisible);
            this.errorView.setVisibility(buttonLayoutVisible);
        }

        // Example: typing sets inputValue, which sets flags to 1. Only 0x31 matches, so only
        // inputText is written again and the other views keep their values.
        if ((dirtyFlags & 0x31L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputText, inputValue);
        }

        if ((dirtyFlags & 0x38L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subTitle);
        }

        if ((dirtyFlags & 0x32L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailView, detailHint);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Restores only the full-rebind bit, which also re-attaches the click listeners and
            // the text watcher.
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }
}
