/*
 * Binds a text field two ways to a DisconnectNfcModuleViewModel's message LiveData.
 * executeBindings copies the value into the field, and a text watcher installed on a full refresh
 * sends edits back through inputListener. dirtyFlags records pending work: 0x1 when the LiveData
 * changed, 0x2 for a new view model and 0x4 for a full refresh. Writers set bits under the
 * object's lock, and executeBindings takes and clears them in one locked step before applying only
 * the flagged sections.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.nfc.disconnect.DisconnectNfcModuleViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

import com.google.android.material.textfield.TextInputEditText;
import com.elmetec.android.xealnfc.R;

/**
 * Binding for an input form with a single text field.
 */
public final class ActivityInputBinding extends InputFormBinding {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.divider, 2);
        VIEW_IDS.put(R.id.messageText, 3);
        VIEW_IDS.put(R.id.titleText, 4);
        VIEW_IDS.put(R.id.contentLayout, 5);
        VIEW_IDS.put(R.id.actionText, 6);
    }

    /**
     * Runs on each edit the watcher reports and stores the field's text in the message LiveData.
     * The edit is dropped when the view model or the LiveData is null.
     */
    public final InverseBindingListener inputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(inputField);
            DisconnectNfcModuleViewModel viewModel = ActivityInputBinding.this.viewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<String> liveData = viewModel.getMessage();
                if (liveData != null) {
                    liveData.setValue(value);
                }
            }
        }
    };

    public long dirtyFlags;

    /** The bound view model (variable id 3). */
    public DisconnectNfcModuleViewModel viewModel;

    public ActivityInputBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: 0 is the root layout, 1 the input field, and 2 to 6 the views listed in
        // VIEW_IDS.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, VIEW_IDS));
    }

    private ActivityInputBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
                                 Object[] bindings) {
        super(bindingComponent, root, (ConstraintLayout) bindings[0], (View) bindings[2],
                (TextInputEditText) bindings[1]);
        dirtyFlags = -1L;

        TextView titleText = (TextView) bindings[4];
        TextView messageText = (TextView) bindings[3];
        var contentLayout = (LinearLayout) bindings[5];
        var actionButton = (TextView) bindings[6];

        rootLayout.setTag(null);
        inputField.setTag(null);

        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Narrowing -1 to 0x4 leaves one full refresh pending, so the first pass reads the
            // message, sets the text and installs the watcher.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (3 == variableId) {
            setViewModel((DisconnectNfcModuleViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable DisconnectNfcModuleViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x2 falls inside mask 7, so the next pass re-reads the message from the new view
            // model but leaves the watcher as it is.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object field, int fieldId) {
        // Slot 0 is the message LiveData registered in executeBindings, and returning true makes
        // ViewDataBinding schedule a rebind.
        if (index == 0 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        DisconnectNfcModuleViewModel viewModel = this.viewModel;
        String inputText = null;

        if ((flags & 7L) != 0) {
            // With a null view model, slot 0 is registered with null, which drops any old
            // observer, and inputText stays null so the field is cleared.
            LiveData<String> liveData = viewModel != null ? viewModel.getMessage() : null;
            updateLiveDataRegistration(0, liveData);
            if (liveData != null) {
                inputText = liveData.getValue();
            }
        }
        if ((flags & 7L) != 0) {
            TextViewBindingAdapter.setText(inputField, inputText);
        }
        if ((flags & 4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(inputField, null, null, null, inputListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since 0x4 alone selects every section of executeBindings.
            this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
