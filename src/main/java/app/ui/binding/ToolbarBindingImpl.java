/*
 * Connects the two buttons to the NFC retry view model through click callbacks. The constructor
 * creates two ClickHandler objects with ids 1 and 2, and executeBindings attaches them when the
 * full-refresh bit 2 is set. onClick switches on those same ids, reads the current view model and
 * launches a coroutine in its viewModelScope. Setting the view model sets only bit 1 and needs no
 * re-attach, because onClick reads the field at click time.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.lifecycle.ViewModelKt;

import app.nfc.retry.CloseDialogCoroutine;
import app.nfc.retry.NfcConnectionRetryAlertViewModel;
import app.nfc.retry.TryRepeatNfcActionCoroutine;

import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton;

import callback.ClickHandler;
import callback.ClickHandler.BindingClickHandler;

import androidx.databinding.DataBindingComponent;

public final class ToolbarBindingImpl extends ToolbarBinding implements BindingClickHandler
{

    // view id -> index in the bindings array
    public static final SparseIntArray sViewsWithIds;

    public final ClickHandler callbackTwo;
    public final ClickHandler callbackOne;
    /**
     * Bit 1 means the view model was replaced; bit 2 means a full refresh from construction or
     * invalidateAll.
     */
    public long mDirtyFlags;


    public ToolbarBindingImpl(
        DataBindingComponent dataBindingComponent,
        View root
        )
    {
        // Five slots: 0 is the root frame, 1 the image button and 2 the primary button; 3 and 4
        // come from sViewsWithIds and are not kept.
        this(dataBindingComponent, root, mapBindings(null, root, 5, null, sViewsWithIds));
    }

    private ToolbarBindingImpl(
        DataBindingComponent dataBindingComponent,
        View root,
        Object[] bindings
        )
    {
        super(dataBindingComponent, root, (PrimaryButton) bindings[2]
        , (ImageButton) bindings[1]
        );

        this.mDirtyFlags = -1L;

        this.backButton.setTag(null);
        this.menuButton.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);

        // lets the binding be looked up from its root view
        root.setTag(2131362210, this);
        // Handler ids 1 and 2 are the case labels in onClick. Both handlers exist before
        // requestRebind below, so executeBindings has them to attach.
        this.callbackTwo = new ClickHandler(this, 2);
        this.callbackOne = new ClickHandler(this, 1);
        synchronized (this)
        {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void setViewModel(NfcConnectionRetryAlertViewModel viewModel)
    {
        this.viewModel = viewModel;

        synchronized (this)
        {
            this.mDirtyFlags |= 1;
        }

        // Property id 3 matches the case that setVariable routes here.
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)
    {
        switch (variableId)
        {
            case 3:
                setViewModel((NfcConnectionRetryAlertViewModel) variable);
                return true;
            default:
                return false;
        }

    }

    @Override
    public final void executeBindings()
    {
        long flags;
        synchronized (this)
        {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // Only bit 2 re-attaches the listeners. After setViewModel alone (bit 1) this pass does
        // nothing, since the attached handlers read viewModel when clicked.
        if ((flags & 2) != 0)
        {
            this.backButton.setOnClickListener(this.callbackTwo);
            this.menuButton.setOnClickListener(this.callbackOne);
        }
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (this.mDirtyFlags != 0)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int fieldId, Object localFieldObject, int membersChanged)
    {
        return false;
    }

    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362989, 3);
        sViewsWithIds.put(2131362429, 4);
    }

    @Override
    public final void onClick(int id, View view)
    {
        switch (id)
        {
            case 1:
            {
                // Case 1 is menuButton's handler and runs CloseDialogCoroutine; with no view model
                // set, the click does nothing.
                final NfcConnectionRetryAlertViewModel vm = this.viewModel;
                if (vm != null)
                {
                    // Launched in the view model's own scope with an empty context and default
                    // start, so the coroutine's lifetime follows that scope rather than this
                    // binding.
                    kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(vm), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                        kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new CloseDialogCoroutine(vm).invoke(cont));
                }
                return;
            }
            case 2:
            {
                // Case 2 is backButton's handler and runs TryRepeatNfcActionCoroutine the same
                // way, also skipping when no view model is set.
                final NfcConnectionRetryAlertViewModel viewModel = this.viewModel;
                if (viewModel != null)
                {
                    kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                        kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new TryRepeatNfcActionCoroutine(viewModel).invoke(cont));
                }
                return;
            }
        }
    }
}
