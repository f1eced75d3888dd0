/*
 * Binds the set-time views to a SetTimeViewModel. Three LiveData values from the model (an error
 * message, a UTC-supported flag and a UTC time text) drive label text and which views are visible.
 * A click on secondaryButton launches a coroutine in the model's scope. Each LiveData has its own
 * local slot whose change sets one dirty bit, setViewModel sets bit 8 and construction or
 * invalidateAll sets bit 16. executeBindings refreshes only views whose mask overlaps the pending
 * bits.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelKt;

import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton;

import androidx.databinding.ViewDataBinding;
import app.livedata.MutableBooleanLiveData;
import app.events.SingleEventLiveData;
import callback.ClickHandler;
import settime.SetTimeExecutionLambda;
import settime.SetTimeViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class PriceCardBinding extends AbstractPriceBinding implements ClickHandler.BindingClickHandler {

    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    /**
     * Click listener carrying source id 1. It is attached to secondaryButton only when bit 16 is
     * pending.
     */
    public final ClickHandler mClickCallback;
    /**
     * Bit 1 is the error message, 2 UTC supported and 4 UTC time text (local slots 0, 1 and 2).
     * Bit 8 means the model was replaced and 16 means a full rebind. The value -1 holds every bit
     * until the constructor narrows it to 16.
     */
    public long mDirtyFlags = -1L;

    static {
        // Only the separator is found by id, in slot 12. Slots 1 to 11 are tagged binding views
        // and slot 0 is the root.
        VIEW_ID_MAP.put(2131362458, 12);
    }

    public PriceCardBinding(androidx.databinding.DataBindingComponent co0, View view) {
        this(co0, view, mapBindings(co0, view, 13, null, VIEW_ID_MAP));
    }

    private PriceCardBinding(androidx.databinding.DataBindingComponent co0, View view, Object[] bindings) {
        // Slots reach the base by parameter order; for example, slot 9 is passed as the title
        // text, 0 as the content layout and 12 as the separator.
        super(co0, view,
                (TextView) bindings[9],
                (ImageView) bindings[5],
                (ConstraintLayout) bindings[0],
                (PrimaryButton) bindings[11],
                (LinearLayout) bindings[7],
                (View) bindings[12],
                (LinearLayout) bindings[1],
                (PrimaryButton) bindings[4],
                (TextView) bindings[3],
                (TextView) bindings[10],
                (TextView) bindings[6],
                (TextView) bindings[8],
                (TextView) bindings[2]
        );
        // Created before requestRebind so the first executeBindings pass, which sees bit 16, can
        // attach it.
        this.mClickCallback = new ClickHandler(this, 1);
        // Clears the tags mapBindings used to place each bound view in its slot. The separator was
        // found by id and is not among them.
        this.titleText.setTag(null);
        this.iconImage.setTag(null);
        this.contentLayout.setTag(null);
        this.primaryButton.setTag(null);
        this.leftColumn.setTag(null);
        this.rightColumn.setTag(null);
        this.secondaryButton.setTag(null);
        this.labelOne.setTag(null);
        this.labelTwo.setTag(null);
        this.labelThree.setTag(null);
        this.labelFour.setTag(null);
        this.labelFive.setTag(null);
        view.setTag(2131362210, this);
        synchronized (this) {
            // Bit 16 alone matches every mask (16, 25, 26 and 28), so the first pass fetches all
            // three LiveData and attaches the listener.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 3 is the view model; a value of another type throws ClassCastException, and
        // any other id returns false.
        if (3 == variableId) {
            setViewModel((SetTimeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(SetTimeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 8 lies in masks 25, 26 and 28. The next pass re-reads all three LiveData from
            // the new model and moves their observer registrations to it; a null model unregisters
            // them.
            mDirtyFlags |= 8L;
        }
        // Notifies observers of this binding that its property 3 changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 error message, 1 UTC
        // supported, 2 UTC time text. Other slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelErrorMessage((SingleEventLiveData<java.lang.String>) object, fieldId);
            case 1:
                return onChangeViewModelUtcSupported((MutableBooleanLiveData) object, fieldId);
            case 2:
                return onChangeViewModelUtcTimeText((SingleEventLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelErrorMessage(SingleEventLiveData<java.lang.String> ViewModelErrorMessage, int fieldId) {
        // LiveData updates arrive with fieldId 0. Returning true after setting the bit makes the
        // base class request a rebind; the two handlers below do the same with bits 2 and 4.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUtcSupported(MutableBooleanLiveData ViewModelUtcSupported, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUtcTimeText(SingleEventLiveData<java.lang.String> ViewModelUtcTimeText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Reads the model at click time, so a model set after the listener was attached is still
        // used. With no model the click does nothing.
        SetTimeViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            // Runs SetTimeExecutionLambda for this model in viewModelScope, which is cancelled
            // when the ViewModel is cleared. sourceId is not checked, so every source id gives the
            // same action.
            kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new SetTimeExecutionLambda(viewModel).invoke(cont));
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so bits set by a change arriving while views are
            // being updated stay for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelErrorMessageD2 = null;
        int labelTwoJavaLangStringViewModelErrorMessageD8 = 0;
        java.lang.String labelTwoViewModelErrorMessageD1 = null;
        SingleEventLiveData<java.lang.String> ViewModelErrorMessage = null;
        java.lang.String viewModelUtcTimeTextD2 = null;
        int iconImageGoneViewModelUtcTimeTextD4 = 0;
        java.lang.Boolean viewModelUtcSupportedB = null;
        java.lang.String labelFourViewModelUtcSupportedBPlaceCall10 = null;
        SingleEventLiveData<java.lang.String> ViewModelUtcTimeText = null;
        MutableBooleanLiveData ViewModelUtcSupported = null;
        boolean viewModelUtcSupportedBViewModelErrorMessageD7 = false;
        boolean viewModelErrorMessageD9 = false;
        int labelTwoVisibleViewModelErrorMessageD0 = 0;
        boolean viewModelUtcTimeTextD10 = false;
        SetTimeViewModel viewModel = this.mViewModel;

        // Mask 31 covers all five bits. The three sub-blocks test 25 (16|8|1), 26 (16|8|2) and 28
        // (16|8|4), each pairing one LiveData bit with the model and full-rebind bits.
        if ((dirtyFlags & 31) != 0) {


                if ((dirtyFlags & 25) != 0) {

                        if (viewModel != null) {
                            ViewModelErrorMessage = viewModel.getErrorMessage();
                        }
                        // Registers the error LiveData in slot 0, replacing any earlier one, so
                        // its later changes reach onFieldChange as slot 0. A null value clears the
                        // slot.
                        updateLiveDataRegistration(0, ViewModelErrorMessage);


                        if (ViewModelErrorMessage != null) {
                            viewModelErrorMessageD2 = (java.lang.String) ViewModelErrorMessage.getValue();
                        }


                    java.lang.Object[] labelTwoJavaLangStringViewModelErrorMessageD4 = new java.lang.Object[]{viewModelErrorMessageD2};
                    // Fills a format string resource with the message as its only argument. This
                    // also runs for a null message, whose label is hidden just below.
                    labelTwoViewModelErrorMessageD1 = java.lang.String.format(this.labelTwo.getResources().getString(2132018348), labelTwoJavaLangStringViewModelErrorMessageD4);
                    viewModelErrorMessageD9 = viewModelErrorMessageD2 == null;
                    if ((dirtyFlags & 25) != 0) {
                        if (viewModelErrorMessageD9) {
                            dirtyFlags |= 1024L;
                        } else {
                            dirtyFlags |= 512L;
                        }
                    }


                    // Visibility 8 is GONE and 0 is VISIBLE. For example, a null message makes
                    // labelTwo GONE, and a present message makes it VISIBLE with the formatted
                    // text.
                    labelTwoVisibleViewModelErrorMessageD0 = viewModelErrorMessageD9 ? 8 : 0;
                }
                if ((dirtyFlags & 26) != 0) {

                        if (viewModel != null) {
                            ViewModelUtcSupported = viewModel.getUtcSupported();
                        }
                        updateLiveDataRegistration(1, ViewModelUtcSupported);


                        if (ViewModelUtcSupported != null) {
                            viewModelUtcSupportedB = (java.lang.Boolean) ViewModelUtcSupported.getValue();
                        }

                    // safeUnbox turns a null Boolean, from a missing value or a null model, into
                    // false.
                    viewModelUtcSupportedBViewModelErrorMessageD7 = safeUnbox(viewModelUtcSupportedB);
                    if ((dirtyFlags & 26) != 0) {
                        if (viewModelUtcSupportedBViewModelErrorMessageD7) {
                            dirtyFlags |= 64L;
                        } else {
                            dirtyFlags |= 32L;
                        }
                    }


                    // labelFour gets one of two string resources: true picks the first, while
                    // false or null picks the second.
                    labelFourViewModelUtcSupportedBPlaceCall10 = viewModelUtcSupportedBViewModelErrorMessageD7 ? this.labelFour.getResources().getString(2132018410) : this.labelFour.getResources().getString(2132018409);
                }
                if ((dirtyFlags & 28) != 0) {

                        if (viewModel != null) {
                            ViewModelUtcTimeText = viewModel.getUtcTimeText();
                        }
                        updateLiveDataRegistration(2, ViewModelUtcTimeText);


                        if (ViewModelUtcTimeText != null) {
                            viewModelUtcTimeTextD2 = (java.lang.String) ViewModelUtcTimeText.getValue();
                        }

                    // A null time text shows secondaryButton, labelOne and labelFive and hides
                    // iconImage, primaryButton, leftColumn and labelThree. A non-null text swaps
                    // both groups, so the first group gets 0 (VISIBLE) and the second 8 (GONE).
                    viewModelUtcTimeTextD10 = viewModelUtcTimeTextD2 == null;
                    boolean viewModelUtcTimeTextD7 = viewModelUtcTimeTextD2 != null;
                    if ((dirtyFlags & 28) != 0) {
                        if (viewModelUtcTimeTextD10) {
                            dirtyFlags |= 4096L;
                        } else {
                            dirtyFlags |= 2048L;
                        }
                    }
                    if ((dirtyFlags & 28) != 0) {
                        if (viewModelUtcTimeTextD7) {
                            dirtyFlags |= 256L;
                        } else {
                            dirtyFlags |= 128L;
                        }
                    }


                    iconImageGoneViewModelUtcTimeTextD4 = viewModelUtcTimeTextD10 ? 0 : 8;


                    labelTwoJavaLangStringViewModelErrorMessageD8 = viewModelUtcTimeTextD7 ? 0 : 8;
                }
        }
        // Applies the time text to titleText and both visibility values. It runs only when bit 4,
        // 8 or 16 is pending, so error or UTC-support changes alone leave these views as they are.
        if ((dirtyFlags & 28) != 0) {

            TextViewBindingAdapter.setText(this.titleText, viewModelUtcTimeTextD2);
            this.iconImage.setVisibility(labelTwoJavaLangStringViewModelErrorMessageD8);
            this.primaryButton.setVisibility(labelTwoJavaLangStringViewModelErrorMessageD8);
            this.leftColumn.setVisibility(labelTwoJavaLangStringViewModelErrorMessageD8);
            this.secondaryButton.setVisibility(iconImageGoneViewModelUtcTimeTextD4);
            this.labelOne.setVisibility(iconImageGoneViewModelUtcTimeTextD4);
            this.labelThree.setVisibility(labelTwoJavaLangStringViewModelErrorMessageD8);
            this.labelFive.setVisibility(iconImageGoneViewModelUtcTimeTextD4);
        }
        // The listener is attached only on a full rebind. Because onClick reads mViewModel at
        // click time, replacing the model needs no new listener.
        if ((dirtyFlags & 16) != 0) {

            this.secondaryButton.setOnClickListener(this.mClickCallback);
        }
        // Only masks holding bit 1, 8 or 16 rewrite labelTwo's text and visibility.
        if ((dirtyFlags & 25) != 0) {

            TextViewBindingAdapter.setText(this.labelTwo, labelTwoViewModelErrorMessageD1);
            this.labelTwo.setVisibility(labelTwoVisibleViewModelErrorMessageD0);
        }
        if ((dirtyFlags & 26) != 0) {

            TextViewBindingAdapter.setText(this.labelFour, labelFourViewModelUtcSupportedBPlaceCall10);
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
    public void invalidateAll() {
        synchronized (this) {
            // Setting 16 replaces any pending bits; 16 alone matches every mask, so each view and
            // the listener are still refreshed.
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }
}
