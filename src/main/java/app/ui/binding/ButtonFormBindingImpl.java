/*
 * Binds a screen whose only live behaviour is the action button. Clicking it clears the view
 * model's result and starts a CheckConnectionCoroutine in the view model's scope. The listener is
 * attached on a full invalidation and reads mViewModel at click time, so changing the view model
 * needs no rebinding of views. Two text views are located by mapBindings but left as they are.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelKt;

import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton;

import app.lanvovo.CheckConnectionCoroutine;
import app.lanvovo.LanvoVoModuleViewModel;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import callback.ClickHandler;

public final class ButtonFormBindingImpl extends ButtonFormBinding implements ClickHandler.BindingClickHandler {

    /**
     * Maps three view ids to slots 2, 3 and 4, the views without binding expressions.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 0x1 means the view model was set and 0x2 means full invalidation.
     */
    public long mDirtyFlags = -1L;
    public final ClickHandler mCallback1;

    static {
        sViewsWithIds.put(2131362458, 2);
        sViewsWithIds.put(2131362155, 3);
        sViewsWithIds.put(2131362156, 4);
    }

    public ButtonFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There are five slots: 0 the root layout, 1 the button, 2 the divider, 3 a title text and
        // 4 a subtitle text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ButtonFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (ConstraintLayout) bindings[0],
                (PrimaryButton) bindings[1],
                (View) bindings[2]);
        // Mapped but not bound by this layout
        TextView subtitleView = (TextView) bindings[4];
        TextView titleView = (TextView) bindings[3];
        this.rootLayout.setTag(null);
        this.actionButton.setTag(null);
        root.setTag(2131362210, this);
        // Click id 1 routes the button's taps to onClick.
        this.mCallback1 = new ClickHandler(this, 1);
        synchronized (this) {
            // 0x2 matches the only check in executeBindings, so the first pass installs the click
            // listener.
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int viewId, View view) {
        // With no view model the tap is ignored. Otherwise result is cleared before the coroutine
        // starts, so the new check never runs against a stale value. Launching in viewModelScope
        // ties the coroutine's lifetime to the view model, with the default context and start
        // mode.
        final LanvoVoModuleViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.result = null;
            kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                    new CheckConnectionCoroutine(viewModel, null));
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Setting the view model (0x1) updates no view, because the listener already reads
        // mViewModel when tapped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.actionButton.setOnClickListener(mCallback1);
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
        // Only variable id 3, the view model, is accepted; it goes through setViewModel.
        if (3 == variableId) {
            setViewModel((LanvoVoModuleViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(LanvoVoModuleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 3 before the rebind request.
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
