/*
 * Binds a sign-in screen layout to a LordeLiaViewModel. Two buttons route clicks through
 * ClickHandler ids 1 and 2 into onClick, and a FrameLayout's visibility follows the view model's
 * loading LiveData. pendingFlags is shared state guarded by synchronized(this): setViewModel sets
 * 0x2, a LiveData change reported through onFieldChange sets 0x1, and the constructor and
 * invalidateAll set 0x4. executeBindings takes and clears those bits. It re-reads and re-registers
 * the LiveData when any bit of 0x7 is set, and attaches the click listeners only on 0x4.
 */
package app.ui.binding;

import app.analytics.AnalyticsDispatcher;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ui.base.BaseViewModel;

import callback.ClickHandler;

import com.google.android.gms.common.SignInButton;
import com.elmetec.android.xealnfc.ui.base.buttons.SecondaryButton;

import analytics.events.ScreenEventMapper;

import lordeLia.LordeLiaViewModel;

public final class NfcSessionBinding extends SignInBinding implements ClickHandler.BindingClickHandler
{
    public final ClickHandler secondaryClickHandler;
    /**
     * Starts with every bit set; the constructor narrows it to 4.
     */
    public long pendingFlags = -1L;
    public final ClickHandler stopClickHandler;
    public static final SparseIntArray VIEW_ID_INDICES;

    static {
        // Maps eight view ids to mapBindings slots 4 through 11.
        VIEW_ID_INDICES = new SparseIntArray();
        NfcSessionBinding.VIEW_ID_INDICES.put(2131362458, 4);
        NfcSessionBinding.VIEW_ID_INDICES.put(2131362759, 5);
        NfcSessionBinding.VIEW_ID_INDICES.put(2131362451, 6);
        NfcSessionBinding.VIEW_ID_INDICES.put(2131363076, 7);
        NfcSessionBinding.VIEW_ID_INDICES.put(2131362034, 8);
        NfcSessionBinding.VIEW_ID_INDICES.put(2131362131, 9);
        NfcSessionBinding.VIEW_ID_INDICES.put(2131362874, 10);
        NfcSessionBinding.VIEW_ID_INDICES.put(2131362705, 11);
    }

    public NfcSessionBinding(final androidx.databinding.DataBindingComponent dataBindingComponent, final View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 12, null, NfcSessionBinding.VIEW_ID_INDICES));
    }

    private NfcSessionBinding(final androidx.databinding.DataBindingComponent dataBindingComponent, final View view, final Object[] r) {
        // Hands the mapped slots to SignInBinding: slot 0 is the ConstraintLayout, slot 1 the
        // FrameLayout, and slots 2 and 3 the two SecondaryButtons. Slots 5, 6, 9 and 11 are not
        // passed on.
        super(dataBindingComponent, view, (View) r[8], (ConstraintLayout) r[0], (SecondaryButton) r[2], (SecondaryButton) r[3], (View) r[4], (FrameLayout)r[1], (SignInButton)r[10], (View)r[7]);
        this.rootLayout.setTag((Object)null);
        this.primaryButton.setTag((Object)null);
        this.secondaryButton.setTag((Object)null);
        this.frameContainer.setTag((Object)null);
        setRootTag(view);
        // Ids 1 and 2 are the sourceId values onClick receives; executeBindings attaches the id-1
        // handler to primaryButton and the id-2 handler to secondaryButton.
        this.stopClickHandler = new ClickHandler(this, 1);
        this.secondaryClickHandler = new ClickHandler(this, 2);
        synchronized (this) {
            // 4 makes the first executeBindings attach both click listeners and also compute the
            // overlay visibility, since 4 & 0x7 is non-zero.
            this.pendingFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local id 0 is the loading LiveData registered in executeBindings. Returning true asks
        // the library to rebind, and because only bit 0x1 is set, the listeners are not
        // reattached.
        if (localFieldId == 0) {
            final Object observable = object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.pendingFlags |= 0x1L;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void onClick(final int sourceId, final View view) {
        // Id 1 signs in with e-mail (navigateHome) and id 2 by phone (navigateBack). Other ids, or a null view model, do
        // nothing.
        if (sourceId != 1) {
            if (sourceId == 2) {
                final LordeLiaViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    AnalyticsDispatcher.INSTANCE.onResult(ScreenEventMapper.LordeLiaScreenEvent.PhoneSignInTouchEvent.INSTANCE);
                    viewModel.getNavigateBack().setValue(kotlin.Unit.INSTANCE);
                    return;
                }
            }
        }
        else {
            final LordeLiaViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                AnalyticsDispatcher.INSTANCE.onResult(ScreenEventMapper.LordeLiaScreenEvent.EmailSignInTouchEvent.INSTANCE);
                viewModel.getNavigateHome().setValue(kotlin.Unit.INSTANCE);
            }
        }
    }

    @Override
    public final void executeBindings() {
        long pendingFlags;
        synchronized (this) {
            pendingFlags = this.pendingFlags;
            this.pendingFlags = 0L;
        }
        final BaseViewModel viewModel = this.viewModel;
        // Example: after a LiveData change pendingFlags is 0x1, so dirtyFlags is 1 and the value
        // is re-read; 0x1 & 0x4 is 0, so the click listeners stay as they are.
        final long dirtyFlags = pendingFlags & 0x7L;
        int visibility = 0;
        if (dirtyFlags != 0L) {
            androidx.lifecycle.MutableLiveData<Boolean> overlayVisible;
            if (viewModel != null) {
                overlayVisible = viewModel.getLoadingVisible();
            }
            else {
                overlayVisible = null;
            }
            // Registering under local id 0 follows the current LiveData and replaces any earlier
            // one at that id; with a null view model, null is registered and no LiveData is
            // watched.
            updateLiveDataRegistration(0, overlayVisible);
            // safeUnbox turns a null LiveData or a null value into false, so a missing view model
            // hides the container.
            final boolean visible = safeUnbox(overlayVisible != null ? overlayVisible.getValue() : null);
            if (dirtyFlags != 0L) {
                pendingFlags |= visible ? 0x10L : 0x8L;
            }
            if (!visible) {
                // 8 is View.GONE; visibility stays 0, View.VISIBLE, while the LiveData holds true.
                visibility = 8;
            }
        }
        if ((pendingFlags & 0x4L) != 0x0L) {
            this.primaryButton.setOnClickListener(this.stopClickHandler);
            this.secondaryButton.setOnClickListener(this.secondaryClickHandler);
        }
        // Visibility is written only under the same 0x7 mask that computed it, so the default 0 is
        // never applied on a pass without those bits.
        if ((pendingFlags & 0x7L) != 0x0L) {
            this.frameContainer.setVisibility(visibility);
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
        // Id 3 is the view model; the cast throws ClassCastException for any other type.
        if (3 == variableId) {
            this.setViewModel((LordeLiaViewModel)variable);
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(final LordeLiaViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // OR-ing keeps bits already pending; 0x2 makes the LiveData be re-read without
            // reattaching the listeners.
            this.pendingFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        this.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs the flags; 4 alone is enough to redo every binding, since 4
            // also falls inside the 0x7 mask.
            this.pendingFlags = 4L;
        }
        requestRebind();
    }
}
