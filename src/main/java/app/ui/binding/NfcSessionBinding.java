package app.ui.binding;

import analytics.AnalyticsExtensionsKt;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ui.base.BaseViewModel;

import callback.Click;

import com.google.android.gms.common.SignInButton;
import com.elmetec.android.xealnfc.ui.base.buttons.SecondaryButton;

import analytics.events.ScreenEventMapper;

import lordeLia.LordeLiaViewModel;

/**
 * Binds the sign-in layout. Flag 1 marks the overlay observable, 2 the view model, 4 the initial
 * listener setup.
 */
public final class NfcSessionBinding extends SignInBinding implements Click.Listener
{
    public final Click secondaryClickHandler;
    public long pendingFlags = -1L;
    public final Click stopClickHandler;
    public static final SparseIntArray VIEW_ID_INDICES;

    static {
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
        // Maps 12 slots. Indices 0–3 come from tagged views, 4–11 from VIEW_ID_INDICES.
        final Object[] r = mapBindings(dataBindingComponent, view, 12, null, NfcSessionBinding.VIEW_ID_INDICES);
        final View divider = (View)r[8];
        final TextView titleText = (TextView)r[9];
        final ConstraintLayout layout = (ConstraintLayout)r[0];
        final SecondaryButton primaryButton = (SecondaryButton)r[2];
        final SecondaryButton secondaryButton = (SecondaryButton)r[3];
        final AppCompatImageView imageView = (AppCompatImageView)r[6];
        final View headerView = (View)r[4];
        final TextView footerText = (TextView)r[11];
        final ProgressBar progressBar = (ProgressBar)r[5];
        super(dataBindingComponent, view, divider, layout, primaryButton, secondaryButton, headerView, (FrameLayout)r[1], (SignInButton)r[10], (View)r[7]);
        // Tags are cleared after binding setup.
        this.rootLayout.setTag((Object)null);
        this.primaryButton.setTag((Object)null);
        this.secondaryButton.setTag((Object)null);
        this.frameContainer.setTag((Object)null);
        view.setTag(2131362210, (Object)this);
        this.stopClickHandler = new Click(this, 1);
        this.secondaryClickHandler = new Click(this, 2);
        synchronized (this) {
            // Only bit 4 is set, so the first pass attaches listeners.
            this.pendingFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        if (localFieldId == 0) {
            final androidx.databinding.ObservableField observable = (androidx.databinding.ObservableField)object;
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
        // Id 1 navigates home and id 2 navigates back. Other ids, or a null view model, do
        // nothing.
        if (sourceId != 1) {
            if (sourceId == 2) {
                final LordeLiaViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    AnalyticsExtensionsKt.track(ScreenEventMapper.LordeLiaScreenEvent.PhoneSignInTouchEvent.INSTANCE);
                    viewModel.navigateBack.l(null);
                    return;
                }
            }
        }
        else {
            final LordeLiaViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                AnalyticsExtensionsKt.track(ScreenEventMapper.LordeLiaScreenEvent.EmailSignInTouchEvent.INSTANCE);
                viewModel.navigateHome.l(null);
            }
        }
    }

    @Override
    public final void executeBindings() {
        long pendingFlags;
        synchronized (this) {
            pendingFlags = this.pendingFlags;
            // Flags are taken and cleared under the lock, so changes that arrive mid-pass are kept
            // for the next pass.
            this.pendingFlags = 0L;
        }
        final BaseViewModel viewModel = this.viewModel;
        final long dirtyFlags = pendingFlags & 0x7L;
        int visibility = 0;
        if (dirtyFlags != 0L) {
            androidx.databinding.ObservableField overlayVisible;
            if (viewModel != null) {
                overlayVisible = viewModel.overlayVisible;
            }
            else {
                overlayVisible = null;
            }
            // Re-registers the overlay observable, so a new view model replaces the old listener.
            this.v0(0, overlayVisible);
            // A null observable or value counts as false, which hides the frame.
            final boolean visible = safeUnbox(overlayVisible != null ? (Boolean)overlayVisible.b : null);
            if (dirtyFlags != 0L) {
                pendingFlags |= visible ? 0x10L : 0x8L;
            }
            if (!visible) {
                visibility = 8;
            }
        }
        // Listeners are attached only on the initial pass.
        if ((pendingFlags & 0x4L) != 0x0L) {
            this.primaryButton.setOnClickListener(this.stopClickHandler);
            this.secondaryButton.setOnClickListener(this.secondaryClickHandler);
        }
        if ((pendingFlags & 0x7L) != 0x0L) {
            this.frameContainer.setVisibility(visibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work exists whenever any flag bit is still set.
            if (this.pendingFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        // Variable id 3 is the only one accepted here.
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
            // Bit 2 forces the overlay to be re-read at the next pass.
            this.pendingFlags |= 0x2L;
        }
        this.i(3);
        this.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 4L;
        }
        requestRebind();
    }
}
