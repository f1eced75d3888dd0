/*
 * Switches between showing the RecyclerView and showing the progress bar, based on the list view
 * model's loading field. The loading field is registered in slot 0. Its changes, a new view model
 * and invalidateAll each OR a bit into mDirtyFlags and request a rebind. executeBindings then
 * consumes those bits and sets both visibilities together.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import list.ListViewModel;

public final class ListWithProgressBinding extends BaseListBinding2 {
    /**
     * Bits: 1 loading changed, 2 view model replaced, 4 rebind everything; every pass checks all
     * three through mask 7.
     */
    public long mDirtyFlags;

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views found by id; slot 3 becomes the divider that is passed to the base class.
        sViewsWithIds.put(2131362458, 3);
        sViewsWithIds.put(2131362123, 4);
    }

    public ListWithProgressBinding(androidx.databinding.DataBindingComponent component, View root) {
        // 5 is the size of the array that mapBindings fills.
        this(component, root, mapBindings(component, root, 5, null, sViewsWithIds));
    }

    private ListWithProgressBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
                (android.view.View) bindings[3],
                (androidx.recyclerview.widget.RecyclerView) bindings[1],
                (android.widget.ProgressBar) bindings[2]);

        this.mDirtyFlags = -1L;
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.progressBar.setTag(null);
        root.setTag(2131362210, this);
        synchronized(this) {
            // Bit 4 lies in mask 7, so the first pass sets both visibilities.
            this.mDirtyFlags = 4L;
        }

        requestRebind();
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
        switch(localFieldId) {
            case 0: {
                androidx.databinding.ObservableField value = (androidx.databinding.ObservableField)object;
                // fieldId 0 is the all-properties notification; any other id is ignored.
                if (fieldId == 0) {
                    synchronized(this) {
                        this.mDirtyFlags |= 1L;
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
            // Id 3 is the view model, matching the id given to notifyPropertyChanged in
            // setViewModel.
            case 3:
                ListViewModel viewModel = (ListViewModel)variable;
                setViewModel(viewModel);

                return variableSet;
            default:
                variableSet = false;
                return variableSet;
        }
    }

    @Override
    public final void setViewModel(ListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ListViewModel viewModel = this.viewModel;

        int listViewVisibility = 0;
        int progressViewVisibility;

        long dirtyListShow = dirtyFlags & 7L;
        if (dirtyListShow != 0L) {
            // With no view model or no loading field, safeUnbox yields false, so the list shows
            // and the progress bar is hidden.
            androidx.databinding.ObservableField loading = viewModel != null ? viewModel.getLoading() : null;
            updateRegistration(0, loading);
            boolean promptFlag = safeUnbox(loading != null ? (Boolean) loading.get() : null);
            if (dirtyListShow != 0L) {
                dirtyFlags |= promptFlag ? 80L : 40L;
            }
            // 로딩 중에는 목록을 숨기고 진행 표시를 보여줌
            listViewVisibility = promptFlag ? View.GONE : View.VISIBLE;
            // Example: loading true gives list GONE and progress VISIBLE; loading false gives list
            // VISIBLE and progress INVISIBLE, which still keeps its layout space.
            progressViewVisibility = promptFlag ? View.VISIBLE : View.INVISIBLE;
        } else {
            progressViewVisibility = 0;
        }

        if ((dirtyFlags & 7L) != 0L) {
            this.recyclerView.setVisibility(listViewVisibility);
            this.progressBar.setVisibility(progressViewVisibility);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets pending work to the full-rebind bit alone.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }
}
