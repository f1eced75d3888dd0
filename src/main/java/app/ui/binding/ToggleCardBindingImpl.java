/*
 * Binds the choose-sign-up layout to a ChooseSignUpViewModel. The googleSignIn button is enabled
 * by the parental-acceptance LiveData and sends a navigate event on click, and the root
 * FrameLayout is shown only while the loading LiveData is true. pendingFlags, guarded by
 * synchronized(this), collects 0x1 and 0x2 from onFieldChange, 0x4 from setViewModel, and 0x8 from
 * the constructor and invalidateAll. executeBindings takes and clears the flags, then uses mask
 * 0xD for visibility, 0xE for the enabled state and 0x8 for the click listener, so each change
 * touches only the views that depend on it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import callback.ClickHandler;

import com.google.android.gms.common.SignInButton;
import com.elmetec.android.xealnfc.ui.base.buttons.SecondaryButton;

import signup.ChooseSignUpViewModel;

public final class ToggleCardBindingImpl extends ToggleCardBinding implements ClickHandler.BindingClickHandler
{
    public final ClickHandler clickHandler;
    public long pendingFlags = -1L;
    /**
     * Maps ten view ids to mapBindings slots 3 through 12.
     */
    public static final SparseIntArray VIEW_ID_INDICES;

    static {
        VIEW_ID_INDICES = new SparseIntArray();
        ToggleCardBindingImpl.VIEW_ID_INDICES.put(2131362458, 3);
        ToggleCardBindingImpl.VIEW_ID_INDICES.put(2131362759, 4);
        ToggleCardBindingImpl.VIEW_ID_INDICES.put(2131362451, 5);
        ToggleCardBindingImpl.VIEW_ID_INDICES.put(2131363076, 6);
        ToggleCardBindingImpl.VIEW_ID_INDICES.put(2131362034, 7);
        ToggleCardBindingImpl.VIEW_ID_INDICES.put(2131362134, 8);
        ToggleCardBindingImpl.VIEW_ID_INDICES.put(2131361823, 9);
        ToggleCardBindingImpl.VIEW_ID_INDICES.put(2131361822, 10);
        ToggleCardBindingImpl.VIEW_ID_INDICES.put(2131362876, 11);
        ToggleCardBindingImpl.VIEW_ID_INDICES.put(2131362705, 12);
    }

    public ToggleCardBindingImpl(final androidx.databinding.DataBindingComponent dataBindingComponent, final View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 13, null, ToggleCardBindingImpl.VIEW_ID_INDICES));
    }

    private ToggleCardBindingImpl(final androidx.databinding.DataBindingComponent dataBindingComponent, final View view, final Object[] r) {
        // Passes slots in ToggleCardBinding's parameter order: headerText is slot 10, enableToggle
        // 9, separator 7, frame 0, googleSignIn 2, headerView 3, root 1, signInButton 11 and
        // topDivider 6. Slots 4, 5, 8 and 12 are not kept.
        super(dataBindingComponent, view, (TextView) r[10], (ToggleButton) r[9], (View) r[7], (ConstraintLayout) r[0], (SecondaryButton) r[2], (View) r[3], (FrameLayout)r[1], (SignInButton)r[11], (View)r[6]);
        this.frame.setTag((Object)null);
        this.googleSignIn.setTag((Object)null);
        this.root.setTag((Object)null);
        setRootTag(view);
        // The only handler, with id 1; onClick does not look at the id.
        this.clickHandler = new ClickHandler(this, 1);
        synchronized (this) {
            // 8 falls inside every mask, so the first pass computes both LiveData values and
            // attaches the listener.
            this.pendingFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local id 0 is the loading LiveData (bit 0x1) and local id 1 the parental-acceptance
        // LiveData (bit 0x2), matching the updateLiveDataRegistration calls in executeBindings.
        // Returning true asks the library to rebind.
        if (localFieldId != 0) {
            if (localFieldId == 1) {
                final androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData)object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.pendingFlags |= 0x2L;
                        return true;
                    }
                }
            }
        }
        else {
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
        // A click before a view model is set does nothing.
        final ChooseSignUpViewModel vm = this.vm;
        if (vm != null) {
            vm.getNavigateEvent().setValue(kotlin.Unit.INSTANCE);
        }
    }

    @Override
    public final void executeBindings() {
        long pendingFlags;
        synchronized (this) {
            pendingFlags = this.pendingFlags;
            this.pendingFlags = 0L;
        }
        final ChooseSignUpViewModel vm = this.vm;
        boolean enabled = false;
        int visibility;
        if ((pendingFlags & 0xFL) != 0x0L) {
            // 0xD is 0x1 | 0x4 | 0x8: a loading change, a new view model or a full pass. Example:
            // with only 0x2 pending, 2 & 0xD is 0, so loading is not re-read and root keeps its
            // visibility.
            final long overlayFlags = pendingFlags & 0xDL;
            if (overlayFlags != 0L) {
                // The overlay shows while the view model is loading.
                androidx.lifecycle.MutableLiveData<Boolean> overlayVisible;
                if (vm != null) {
                    overlayVisible = vm.getLoading();
                }
                else {
                    overlayVisible = null;
                }
                updateLiveDataRegistration(0, overlayVisible);
                final boolean visible = safeUnbox(overlayVisible != null ? overlayVisible.getValue() : null);
                if (overlayFlags != 0L) {
                    pendingFlags |= (visible ? 32L : 16L);
                }
                if (!visible) {
                    visibility = 8;
                }
                else {
                    visibility = 0;
                }
            }
            else {
                // This default is never applied, because root is only updated under the same 0xD
                // mask that computes visibility.
                visibility = 0;
            }
            // 0xE is 0x2 | 0x4 | 0x8, so a change to only the loading LiveData (0x1) leaves the
            // button's enabled state alone.
            if ((pendingFlags & 0xEL) != 0x0L) {
                androidx.lifecycle.MutableLiveData<Boolean> buttonEnabled;
                if (vm != null) {
                    // The button is enabled once the parental terms are accepted.
                    buttonEnabled = vm.getParentalAcceptedObservable();
                }
                else {
                    buttonEnabled = null;
                }
                // Registering under local id 1 replaces any earlier LiveData at that id. With no
                // view model, null is registered and safeUnbox yields false, which disables the
                // button.
                updateLiveDataRegistration(1, buttonEnabled);
                enabled = safeUnbox(buttonEnabled != null ? buttonEnabled.getValue() : null);
            }
        }
        else {
            visibility = 0;
        }
        if ((pendingFlags & 0xEL) != 0x0L) {
            this.googleSignIn.setEnabled(enabled);
        }
        if ((pendingFlags & 0x8L) != 0x0L) {
            this.googleSignIn.setOnClickListener(this.clickHandler);
        }
        if ((pendingFlags & 0xDL) != 0x0L) {
            this.root.setVisibility(visibility);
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
        if (3 == variableId) {
            this.setViewModel((ChooseSignUpViewModel)variable);
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(final ChooseSignUpViewModel vm) {
        this.vm = vm;
        synchronized (this) {
            // 0x4 lies in both 0xD and 0xE, so the next pass re-reads and re-registers both
            // LiveData values but leaves the click listener as it is.
            this.pendingFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        this.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 8 outright; 8 is in every mask, so every view is rebound.
            this.pendingFlags = 8L;
        }
        requestRebind();
    }
}
