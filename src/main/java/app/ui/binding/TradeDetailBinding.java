/*
 * Binds views to a ReadyToChargeViewModel. Three LiveData fields of the model fill titleText,
 * subtitleText and footerText, and two buttons send taps to the model. The tertiary button logs a
 * cancel event and launches a cancel coroutine. The secondary button logs a charge-now event with
 * the selected option and posts that option to messageEvent. LiveData changes set bits 1, 2 or 4,
 * a new model sets 8 and a full rebind 16, and executeBindings refreshes only views whose masks
 * match.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;

import com.elmetec.android.xealnfc.domain.models.PriceModel;
import com.elmetec.android.xealnfc.ui.base.buttons.TertiaryButton;

import androidx.databinding.ViewDataBinding;
import app.livedata.MutableBooleanLiveData;
import analytics.events.AnalyticsEvent;
import analytics.events.ScreenEventMapper;
import app.ui.hilt.CancelChargingCoroutine;
import app.ui.hilt.ReadyToChargeViewModel;
import app.analytics.AnalyticsDispatcher;
import callback.ClickHandler;
import ui.binding2.ViewBindings;

public final class TradeDetailBinding extends BaseListBinding implements ClickHandler.BindingClickHandler {

    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    /**
     * Holds source id 2 and is attached to tertiaryButton, so its clicks take the cancel branch of
     * onClick.
     */
    public final ClickHandler tertiaryClickHandler;
    /**
     * Holds source id 1 and is attached to secondaryButton, for the charge-now branch.
     */
    public final ClickHandler mChangeCallback;
    /**
     * Bit 1 is subtitleLiveData, 2 titleLiveData and 4 priceLiveData (local slots 0, 1 and 2); bit
     * 8 means the model was replaced and 16 means a full rebind.
     */
    public long mDirtyFlags = -1L;

    static {
        // Six views are found by id, in slots 6 to 11 of twelve. Slots 1 to 5 are tagged binding
        // views and slot 0 is the root.
        VIEW_ID_MAP.put(2131362450, 6);
        VIEW_ID_MAP.put(2131362609, 7);
        VIEW_ID_MAP.put(2131362221, 8);
        VIEW_ID_MAP.put(2131362445, 9);
        VIEW_ID_MAP.put(2131362893, 10);
        VIEW_ID_MAP.put(2131362222, 11);
    }

    public TradeDetailBinding(androidx.databinding.DataBindingComponent co0, View view) {
        this(co0, view, mapBindings(co0, view, 12, null, VIEW_ID_MAP));
    }

    private TradeDetailBinding(androidx.databinding.DataBindingComponent co0, View view, Object[] bindings) {
        // Passes the mapped views in the base constructor's parameter order. Slots 8, 11 and 10
        // come from the id map and the rest from tagged views.
        super(co0, view,
                (TertiaryButton) bindings[5],
                (Button) bindings[4],
                (AppCompatTextView) bindings[2],
                (View) bindings[8],
                (View) bindings[11],
                (TextView) bindings[3],
                (ConstraintLayout) bindings[0],
                (TextView) bindings[1],
                (RecyclerView) bindings[10]
        );
        // Clears the tags used to place the six bound views; the views found by id keep theirs.
        this.tertiaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.contentLayout.setTag(null);
        this.footerText.setTag(null);
        view.setTag(2131362210, this);
        // Both handlers exist before requestRebind, so the first pass under bit 16 can attach
        // them.
        this.tertiaryClickHandler = new ClickHandler(this, 2);
        this.mChangeCallback = new ClickHandler(this, 1);
        synchronized (this) {
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 3 is the view model; any other id returns false, and a value of the wrong
        // type throws ClassCastException.
        if (3 == variableId) {
            setViewModel((ReadyToChargeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(ReadyToChargeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 8 lies in masks 25, 26 and 28. The next pass re-reads all three LiveData from
            // the new model and moves the observers to it; a null model unregisters them.
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateLiveDataRegistration calls in executeBindings: 0 subtitle, 1
        // title, 2 price.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelSubtitleLiveData((MutableBooleanLiveData) object, fieldId);
            case 1:
                return onChangeViewModelTitleLiveData((MutableBooleanLiveData) object, fieldId);
            case 2:
                return onChangeViewModelPriceLiveData((MutableBooleanLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSubtitleLiveData(MutableBooleanLiveData ViewModelSubtitleLiveData, int fieldId) {
        // fieldId 0 is the whole-value change a LiveData reports. Returning true makes the base
        // class request a rebind; the next two handlers do the same with bits 2 and 4.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitleLiveData(MutableBooleanLiveData ViewModelTitleLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPriceLiveData(MutableBooleanLiveData ViewModelPriceLiveData, int fieldId) {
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
        // sourceId comes from the clicked handler: 1 from secondaryButton and 2 from
        // tertiaryButton. Any other id does nothing.
        switch(sourceId) {
            case 1: {
                ReadyToChargeViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // With no selected option the tap is ignored entirely, so there is no
                    // analytics event and no message.
                    String value = viewModel.selectedOptionLiveData.getValue();
                    if (value == null) {
                        break;
                    }
                    // Logs the tap with the selected option, then posts the same value to
                    // messageEvent. setValue runs on the main thread, which delivers clicks.
                    AnalyticsDispatcher.INSTANCE.onResult(new ScreenEventMapper.ChargingSpeedScreenEvent.ChargeNowTapEvent(value));
                    viewModel.messageEvent.setValue(value);
                    break;
                }
                break;
            }
            case 2: {
                ReadyToChargeViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // The cancel tap is logged before the cancel coroutine starts in
                    // viewModelScope, which is cancelled if the ViewModel is cleared.
                    AnalyticsDispatcher.INSTANCE.onResult(ScreenEventMapper.ChargingSpeedScreenEvent.CancelTouchEvent.INSTANCE);
                    kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new CancelChargingCoroutine(viewModel).run(cont));
                    break;
                }
                break;
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so bits set during this pass are kept for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableBooleanLiveData viewModelSubtitleLiveData = null;
        MutableBooleanLiveData viewModelTitleLiveData = null;
        MutableBooleanLiveData viewModelPriceLiveData = null;
        java.lang.String viewModelSubtitleLiveDataB = null;
        java.lang.String viewModelTitleLiveDataB = null;
        com.elmetec.android.xealnfc.domain.models.PriceModel viewModelPriceLiveDataB = null;
        ReadyToChargeViewModel viewModel = this.viewModel;

        // Masks are 25 = 16|8|1 for the subtitle, 26 = 16|8|2 for the title and 28 = 16|8|4 for
        // the price.
        if ((dirtyFlags & 31) != 0) {


                if ((dirtyFlags & 25) != 0) {

                        if (viewModel != null) {
                            viewModelSubtitleLiveData = viewModel.subtitleLiveData;
                        }
                        // Registers in slot 0, replacing any earlier LiveData so only the current
                        // model's is observed; null clears the slot.
                        updateLiveDataRegistration(0, viewModelSubtitleLiveData);


                        if (viewModelSubtitleLiveData != null) {
                            viewModelSubtitleLiveDataB = (java.lang.String) viewModelSubtitleLiveData.getValue();
                        }
                }
                if ((dirtyFlags & 26) != 0) {

                        if (viewModel != null) {
                            viewModelTitleLiveData = viewModel.titleLiveData;
                        }
                        updateLiveDataRegistration(1, viewModelTitleLiveData);


                        if (viewModelTitleLiveData != null) {
                            viewModelTitleLiveDataB = (java.lang.String) viewModelTitleLiveData.getValue();
                        }
                }
                if ((dirtyFlags & 28) != 0) {

                        if (viewModel != null) {
                            viewModelPriceLiveData = viewModel.priceLiveData;
                        }
                        updateLiveDataRegistration(2, viewModelPriceLiveData);


                        if (viewModelPriceLiveData != null) {
                            viewModelPriceLiveDataB = (com.elmetec.android.xealnfc.domain.models.PriceModel) viewModelPriceLiveData.getValue();
                        }
                }
        }
        // Listeners are attached only on a full rebind. onClick reads this.viewModel at click
        // time, so a new model needs no new listener.
        if ((dirtyFlags & 16) != 0) {

            this.tertiaryButton.setOnClickListener(this.tertiaryClickHandler);
            this.secondaryButton.setOnClickListener(this.mChangeCallback);
        }
        // The subtitle LiveData's value goes to titleText. For example, a subtitle change sets bit
        // 1, matches only masks 31 and 25, and rewrites just this view.
        if ((dirtyFlags & 25) != 0) {

            ViewBindings.setTextOrPlaceholder(this.titleText, viewModelSubtitleLiveDataB);
        }
        if ((dirtyFlags & 28) != 0) {

            // The price value is handed to ViewBindings.setPrice together with subtitleText.
            ViewBindings.setPrice(this.subtitleText, viewModelPriceLiveDataB);
        }
        if ((dirtyFlags & 26) != 0) {

            // The title LiveData's value goes to footerText.
            ViewBindings.setTextOrPlaceholder(this.footerText, viewModelTitleLiveDataB);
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
            // Setting 16 replaces any pending bits; 16 alone matches every mask, so all views and
            // both listeners are refreshed.
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }
}
