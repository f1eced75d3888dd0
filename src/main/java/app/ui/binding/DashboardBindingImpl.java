/*
 * Binds a ScreenState to the plan-management screen through a 64-bit dirty-flag word. Bits 1, 2,
 * 4, 8 and 16 record changes in the five observed LiveData (title id, submit-enabled, sending,
 * subtitle argument, footer id); bit 32 marks a new ScreenState and bit 64 a full invalidation.
 * executeBindings snapshots and clears that word, ORs in derived bits from 128 up for the branches
 * it takes, then writes only the views whose masks are hit. onFieldChange turns LiveData
 * notifications back into the low bits, and each setter or invalidation ends in requestRebind so
 * executeBindings runs later.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import nl.dionsegijn.konfetti.KonfettiView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.plan.ScreenState;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import app.livedata.MutableBooleanLiveData;

public final class DashboardBindingImpl extends DashboardBinding
{

    // view id -> index in the bindings array
    public static final SparseIntArray sViewsWithIds;

    /**
     * Pending-change bits, read and cleared under the object lock by executeBindings and set under
     * the same lock by the setter, invalidateAll and onFieldChange.
     */
    public long mDirtyFlags;


    /** Binds layout fragment_manage_plan. */
    public DashboardBindingImpl(DataBindingComponent dataBindingComponent, View root)
    {
        // Eighteen slots: 0 to 6 are the seven views the constructor untags; 7, 8, 14 and 16 come
        // through sViewsWithIds and are kept; 9 to 13, 15 and 17 are located by id but not stored.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 18, null, sViewsWithIds));
    }

    private DashboardBindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] bindings)
    {
        // The positional casts must match the base constructor's parameter order; title, subtitle
        // and footer come from indices 2, 4 and 3, not in index order.
        this(dataBindingComponent, root, (Button) bindings[5], (KonfettiView) bindings[8],
            (ConstraintLayout) bindings[0], (View) bindings[14], (ConstraintLayout) bindings[1],
            (RecyclerView) bindings[16], (ProgressBar) bindings[6], (View) bindings[7], (TextView) bindings[2],
            (TextView) bindings[4], (TextView) bindings[3]);
        this.mDirtyFlags = -1L;
        // Clears the tags of the seven views at indices 0 to 6, none of which sViewsWithIds
        // supplies.
        this.submitButton.setTag(null);
        this.contentLayout.setTag(null);
        this.emptyStateLayout.setTag(null);
        this.progressBar.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        synchronized (this)
        {
            // Bit 64 is in every view mask (0x61, 0x62, 0x66, 0x6c, 0x70), so the first
            // executeBindings computes and writes every bound view.
            this.mDirtyFlags = 64L;
        }
        requestRebind();
    }

    public DashboardBindingImpl(
        DataBindingComponent dataBindingComponent,
        View root,
        Button submitButton,
        KonfettiView confettiView,
        ConstraintLayout contentLayout,
        View overlayView,
        ConstraintLayout emptyStateLayout,
        RecyclerView itemsList,
        ProgressBar progressBar,
        View scrimView,
        TextView titleText,
        TextView subtitleText,
        TextView footerText
        )
    {
        super(dataBindingComponent, root, submitButton, confettiView, contentLayout, overlayView,
            emptyStateLayout, itemsList, progressBar, scrimView, titleText, subtitleText, footerText);
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // The same full-refresh bit as the constructor, so the next executeBindings writes
            // every view.
            this.mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public final void setScreenState(ScreenState screenState)
    {
        this.screenState = screenState;
        synchronized (this)
        {
            // Bit 32 is also in every mask, so a new ScreenState re-reads all five LiveData and
            // moves each observer onto the new instance's fields.
            this.mDirtyFlags |= 32;
        }
        // Property id 3 is the id that setVariable routes to this setter.
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)
    {
        switch (variableId)
        {
            case 3:
                setScreenState((ScreenState) variable);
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
            // Snapshot, then clear under the lock. A change that arrives while the views are being
            // written sets fresh bits and triggers another pass instead of being lost.
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ScreenState screenState = this.screenState;
        boolean isSending;
        String footerString;
        Boolean sendingValue;
        MutableBooleanLiveData sending;
        boolean submitEnabled;
        String titleString;
        boolean buttonEnabled;
        int progressVisibility;
        // 0x7f is the union of the seven source bits; when none is set, every computed value keeps
        // its default below.
        if ((0x7fL & flags) != 0)
        {
            if ((flags & 0x61L) != 0)
            {
                // Registering slot 0 with whatever LiveData the current ScreenState holds moves
                // the observer when the state object changes; a null state leaves nothing observed
                // in that slot.
                MutableBooleanLiveData titleId = screenState != null ? screenState.titleId : null;
                updateLiveDataRegistration(0, titleId);
                // The LiveData holds a string resource id; safeUnbox turns a missing value into 0,
                // and the id is resolved against the root's context.
                int titleRes = safeUnbox(titleId != null ? (Integer) titleId.getValue() : null);
                titleString = getRoot().getContext().getString(titleRes);
            }
            else
            {
                titleString = null;
            }
            // 0x66 is bits 2, 4, 32 and 64: submit-enabled is needed both for the enabled/progress
            // pair and for the submit text, which also depends on sending.
            if ((flags & 0x66L) != 0)
            {
                MutableBooleanLiveData submitEnabledData = screenState != null ? screenState.submitEnabled : null;
                updateLiveDataRegistration(1, submitEnabledData);
                submitEnabled = safeUnbox(submitEnabledData != null ? (Boolean) submitEnabledData.getValue() : null);

                if ((flags & 0x62L) != 0)
                {
                    if (submitEnabled)
                    {
                        flags |= 1024;
                    }
                    else
                    {
                        flags |= 512;
                    }
                }
                // Bit 2048 records that submit is not enabled; the 0x800 tests below use it to
                // pick the submit text from the sending state.
                if ((flags & 0x66L) != 0)
                {
                    if (submitEnabled)
                    {
                        flags |= 4096;
                    }
                    else
                    {
                        flags |= 2048;
                    }
                }
                if ((flags & 0x62L) != 0)
                {
                    // When submit-enabled is true the button is disabled and the progress bar
                    // shown (0 is View.VISIBLE); when false the button is enabled and the bar gone
                    // (8 is View.GONE).
                    buttonEnabled = !submitEnabled;
                    progressVisibility = submitEnabled ? 0 : 8;
                }
                else
                {
                    buttonEnabled = false;
                    progressVisibility = 0;
                }
            }
            else
            {
                submitEnabled = false;
                buttonEnabled = false;
                progressVisibility = 0;
            }
            // 0x6c is bits 4, 8, 32 and 64: the sending value selects the subtitle format, so a
            // change to the subtitle argument alone also re-reads it.
            if ((0x6cL & flags) != 0)
            {
                sending = screenState != null ? screenState.sending : null;
                updateLiveDataRegistration(2, sending);
                sendingValue = sending != null ? (Boolean) sending.getValue() : null;
                isSending = safeUnbox(sendingValue);

                if ((flags & 0x6cL) != 0)
                {
                    if (isSending)
                    {
                        // 256 (sending) and 128 (not sending) decide which subtitle format is
                        // built below; 0x180 tests for either.
                        flags |= 256;
                    }
                    else
                    {
                        flags |= 128;
                    }
                }
                if ((flags & 0x800L) != 0)
                {
                    if (isSending)
                    {
                        flags |= 16384;
                    }
                    else
                    {
                        flags |= 8192;
                    }
                }
            }
            else
            {
                sending = null;
                sendingValue = null;
                isSending = false;
            }
            // 0x70 is bits 16, 32 and 64: the footer depends only on its own LiveData, resolved
            // the same way as the title.
            if ((flags & 0x70L) != 0)
            {
                MutableBooleanLiveData footerTextId = screenState != null ? screenState.footerTextId : null;
                updateLiveDataRegistration(4, footerTextId);
                int footerRes = safeUnbox(footerTextId != null ? (Integer) footerTextId.getValue() : null);
                footerString = getRoot().getContext().getString(footerRes);
            }
            else
            {
                footerString = null;
            }
        }
        else
        {
            buttonEnabled = false;
            titleString = null;
            progressVisibility = 0;
            submitEnabled = false;
            sending = null;
            sendingValue = null;
            footerString = null;
            isSending = false;
        }
        String submitString;
        // Reached only when submit-enabled was read as false. Sending is read again here because a
        // change to submit-enabled alone (bit 2) skips the 0x6c block, which would leave isSending
        // at its default.
        if ((0x800L & flags) != 0)
        {
            if (screenState != null)
            {
                sending = screenState.sending;
            }
            updateLiveDataRegistration(2, sending);
            isSending = safeUnbox(sending != null ? (Boolean) sending.getValue() : sendingValue);

            if ((flags & 0x6cL) != 0)
            {
                if (isSending)
                {
                    flags |= 256;
                }
                else
                {
                    flags |= 128;
                }
            }
            if ((flags & 0x800L) != 0)
            {
                if (isSending)
                {
                    flags |= 16384;
                }
                else
                {
                    flags |= 8192;
                }
            }
            // Picks one of two string resources according to whether sending is in progress.
            submitString = this.submitButton.getResources().getString(isSending ? 2132017974 : 2132017973);
        }
        else
        {
            submitString = null;
        }
        long submitFlags = flags & 0x66L;
        // When submit is enabled, a fixed string replaces the choice above; with all 0x66 bits
        // clear the button text is not written, so the value is dropped. Example: flags 0x20,
        // submit-enabled false and sending true set bit 2048, so the sending string is chosen and
        // kept here.
        if (submitFlags != 0)
        {
            if (submitEnabled)
            {
                submitString = this.submitButton.getResources().getString(2132017553);
            }
        }
        else
        {
            submitString = null;
        }
        String sendingSubtitle;
        String subtitleString;
        // Bits 128 and 256 are set only when the 0x6c block ran, so the subtitle argument is read
        // and observed (slot 3) only then; each variant formats that argument into its own string
        // resource.
        if ((flags & 0x180L) != 0)
        {
            MutableBooleanLiveData subtitleArg = screenState != null ? screenState.subtitleArg : null;
            updateLiveDataRegistration(3, subtitleArg);
            String subtitleValue = subtitleArg != null ? (String) subtitleArg.getValue() : null;
            sendingSubtitle = (flags & 0x100L) != 0 ? this.subtitleText.getResources().getString(2132017978, subtitleValue) : null;
            subtitleString = (flags & 0x80L) != 0 ? this.subtitleText.getResources().getString(2132017979, subtitleValue) : null;
        }
        else
        {
            subtitleString = null;
            sendingSubtitle = null;
        }
        long subtitleFlags = flags & 0x6cL;
        // While sending, the sending subtitle replaces the other one. Example: bit 8 alone hits
        // 0x6c; sending read as true sets 256, so only the sending format is built and then chosen
        // here.
        if (subtitleFlags != 0)
        {
            if (isSending)
            {
                subtitleString = sendingSubtitle;
            }
        }
        else
        {
            subtitleString = null;
        }
        // Each view is written only when its own mask hit, so one LiveData change touches only the
        // views derived from it; bit 16 alone, for example, writes just the footer.
        if ((flags & 0x62L) != 0)
        {
            this.submitButton.setEnabled(buttonEnabled);
            this.progressBar.setVisibility(progressVisibility);
        }
        if (submitFlags != 0)
        {
            TextViewBindingAdapter.setText(this.submitButton, submitString);
        }
        if ((flags & 0x61L) != 0)
        {
            TextViewBindingAdapter.setText(this.titleText, titleString);
        }
        if (subtitleFlags != 0)
        {
            TextViewBindingAdapter.setText(this.subtitleText, subtitleString);
        }
        if ((flags & 0x70L) != 0)
        {
            TextViewBindingAdapter.setText(this.footerText, footerString);
        }
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this)
        {
            // True while any bit, source or initial, still awaits executeBindings.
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
        // Slot ids 0 to 4 match the updateLiveDataRegistration calls and map to bits 1, 2, 4, 8
        // and 16 (1 << fieldId). Only a whole-value notification (membersChanged 0) counts, and
        // returning true makes ViewDataBinding request a rebind; anything else falls through to
        // false.
        switch (fieldId)
        {
            case 0:
            {
                MutableBooleanLiveData field = (MutableBooleanLiveData) localFieldObject;
                if (membersChanged == 0)
                {
                    synchronized (this)
                    {
                        mDirtyFlags |= 1;
                    }
                    return true;
                }
                break;
            }
            case 1:
            {
                MutableBooleanLiveData field = (MutableBooleanLiveData) localFieldObject;
                if (membersChanged == 0)
                {
                    synchronized (this)
                    {
                        mDirtyFlags |= 2;
                    }
                    return true;
                }
                break;
            }
            case 2:
            {
                MutableBooleanLiveData field = (MutableBooleanLiveData) localFieldObject;
                if (membersChanged == 0)
                {
                    synchronized (this)
                    {
                        mDirtyFlags |= 4;
                    }
                    return true;
                }
                break;
            }
            case 3:
            {
                MutableBooleanLiveData field = (MutableBooleanLiveData) localFieldObject;
                if (membersChanged == 0)
                {
                    synchronized (this)
                    {
                        mDirtyFlags |= 8;
                    }
                    return true;
                }
                break;
            }
            case 4:
            {
                MutableBooleanLiveData field = (MutableBooleanLiveData) localFieldObject;
                if (membersChanged == 0)
                {
                    synchronized (this)
                    {
                        mDirtyFlags |= 16;
                    }
                    return true;
                }
                break;
            }
        }
        return false;
    }

    static
    {
        // Maps layout view ids to indices 7 to 17; the constructor keeps only 7, 8, 14 and 16
        // (scrim, confetti, overlay and list).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363009, 7);
        sViewsWithIds.put(2131362149, 8);
        sViewsWithIds.put(2131362659, 9);
        sViewsWithIds.put(2131363038, 10);
        sViewsWithIds.put(2131363039, 11);
        sViewsWithIds.put(2131363043, 12);
        sViewsWithIds.put(2131363029, 13);
        sViewsWithIds.put(2131362251, 14);
        sViewsWithIds.put(2131363035, 15);
        sViewsWithIds.put(2131362504, 16);
        sViewsWithIds.put(2131362161, 17);
    }
}
