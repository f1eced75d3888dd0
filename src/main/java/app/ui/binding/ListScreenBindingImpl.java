/*
 * Binds a list screen whose live parts are the action button and a loading overlay. The view
 * model's loading LiveData is registered as local field 0, so each change calls onFieldChange,
 * which marks a bit and reruns executeBindings to show or hide containerLayout. A button tap
 * records an analytics event and starts a ListClickCoroutine in the view model's scope. The
 * listener is attached only on a full invalidation and reads mViewModel when tapped.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;

import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton;

import app.analytics.AnalyticsDispatcher;
import ui.base.BaseViewModel;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import app.livedata.MutableBooleanLiveData;
import analytics.events.ScreenEventMapper;
import callback.ClickHandler;
import listscreen.ListClickCoroutine;
import listscreen.ListViewModel;

public final class ListScreenBindingImpl extends ListScreenBinding implements ClickHandler.BindingClickHandler {

    /**
     * Maps five id keys to slots 3 through 7, the views without binding expressions.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 0x1 means loading changed, 0x2 view model set and 0x4 full invalidation; executeBindings
     * also records 0x8 or 0x10 for false or true loading.
     */
    public long mDirtyFlags = -1L;
    public final ClickHandler mCallback2;

    static {
        sViewsWithIds.put(2131362458, 3);
        sViewsWithIds.put(2131362989, 4);
        sViewsWithIds.put(2131362925, 5);
        sViewsWithIds.put(2131362507, 6);
        sViewsWithIds.put(2131362759, 7);
    }

    public ListScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There are eight slots: 0 root, 1 button, 2 overlay frame, 3 divider, 4 title, 5 message,
        // 6 RecyclerView and 7 progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ListScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (PrimaryButton) bindings[1],
                (ConstraintLayout) bindings[0],
                (View) bindings[3],
                (RecyclerView) bindings[6],
                (FrameLayout) bindings[2]);
        // Mapped but not bound by this layout
        ProgressBar progressBar = (ProgressBar) bindings[7];
        TextView messageView = (TextView) bindings[5];
        TextView titleView = (TextView) bindings[4];
        this.actionButton.setTag(null);
        this.rootLayout.setTag(null);
        this.containerLayout.setTag(null);
        root.setTag(2131362210, this);
        // Click id 1 routes the button's taps to onClick.
        this.mCallback2 = new ClickHandler(this, 1);
        synchronized (this) {
            // 0x4 is inside both masks checked in executeBindings, so the first pass sets the
            // listener and the overlay visibility.
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the loading LiveData. A change sets 0x1 and returns true to schedule a
        // rebind; anything else is ignored.
        if (localFieldId == 0) {
            MutableBooleanLiveData viewModelLoading = (MutableBooleanLiveData) object;
            if (fieldId == 0) {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void onClick(int viewId, View view) {
        // With no view model, neither the event nor the coroutine happens. Otherwise the event is
        // recorded first, then the coroutine runs in viewModelScope and is cancelled when the view
        // model is cleared.
        final ListViewModel viewModel = mViewModel;
        if (viewModel != null) {
            AnalyticsDispatcher.INSTANCE.onResult(ScreenEventMapper.DeleteAccountScreenEvent.DeleteAccountButtonTouchEvent.INSTANCE);
            kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                    new ListClickCoroutine(viewModel, null));
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // loading is read through the BaseViewModel type.
        BaseViewModel viewModel = mViewModel;
        // 0x7 means loading changed, view model set or full pass, the three cases that can change
        // the overlay.
        long loadingFlags = dirtyFlags & 0x7L;
        int viewModelLoadingVisibility = 0;

        if (loadingFlags != 0) {
            MutableBooleanLiveData viewModelLoading;
            if (viewModel != null) {
                // read viewModel.loading
                viewModelLoading = viewModel.loading;
            } else {
                viewModelLoading = null;
            }
            // Moves the observer onto the current view model's loading LiveData, so replacing the
            // view model stops updates from the old one.
            updateLiveDataRegistration(0, viewModelLoading);
            // A null view model, null LiveData or null value all unbox to false, which hides the
            // overlay.
            boolean loading = safeUnbox(viewModelLoading != null ? (Boolean) viewModelLoading.getValue() : null);

            if (loadingFlags != 0) {
                dirtyFlags |= loading ? 0x10L : 0x8L;
            }
            // viewModel.loading ? View.VISIBLE : View.GONE
            if (!loading) {
                // For example, loading true keeps 0 (VISIBLE); loading false yields GONE, so the
                // frame takes no space.
                viewModelLoadingVisibility = View.GONE;
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Only on a full pass; onClick reads mViewModel itself.
            this.actionButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The mask is the same 0x7 as above, so the visibility is written exactly when it was
            // computed.
            this.containerLayout.setVisibility(viewModelLoadingVisibility);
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
        // Only variable id 3, the view model, is accepted; other ids return false.
        if (3 == variableId) {
            setViewModel((ListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(ListViewModel ViewModel) {
        // Marks 0x2, which falls inside 0x7, so the next pass re-registers the loading LiveData
        // and recomputes the overlay.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone selects both updates in executeBindings.
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
