/*
 * Fills the full-screen alert layout from a FullScreenAlertViewModel. Four ObservableFields supply
 * the icon resource, the button label and two texts, and a click on the action button posts the
 * alert's action id to the view model's dismiss events. dirtyFlags gives each field its own bit
 * (0x1 icon, 0x2 button label, 0x4 title field, 0x8 message field), plus 0x10 for a new view model
 * and 0x20 for a full refresh. executeBindings clears the flags under the lock, then re-reads and
 * re-registers a field only when its own bit, 0x10 or 0x20 is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elmetec.android.xealnfc.R;
import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton;
import com.elmetec.android.xealnfc.ui.fullScreenAlert.FullScreenAlertArguments;

import app.alert.FullScreenAlertViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binding for full screen alert views.
 */
public final class FullScreenAlertBinding extends BaseAlertBinding {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.divider, 5);
    }

    public final View.OnClickListener clickListener;

    public long dirtyFlags;

    public FullScreenAlertBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: 0 is the container, 1 the icon, 2 and 3 the two texts, 4 the action button and
        // 5 the divider from VIEW_IDS.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, VIEW_IDS));
    }

    private FullScreenAlertBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
                                   Object[] bindings) {
        super(bindingComponent, root, (ConstraintLayout) bindings[0], (PrimaryButton) bindings[4],
                (ImageView) bindings[1], (View) bindings[5], (TextView) bindings[3], (TextView) bindings[2]);
        dirtyFlags = -1L;

        this.container.setTag(null);
        this.actionButton.setTag(null);
        this.iconImage.setTag(null);
        this.titleText.setTag(null);
        this.messageText.setTag(null);

        setRootTag(root);
        // The id 1 is passed through to onClick, which does not use it.
        this.clickListener = view -> onClick(1, view);
        synchronized (this) {
            // Only the full-refresh bit remains, and 0x20 lies in every mask of executeBindings,
            // so the first pass reads all four fields and attaches the click listener.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Variable id 3 is the view model; other ids return false.
        if (3 == variableId) {
            setViewModel((FullScreenAlertViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable FullScreenAlertViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, @Nullable Object field, int fieldId) {
        // The index matches the slot passed to updateRegistration in executeBindings: 0 is the
        // icon, 1 the button label, 2 the title field and 3 the message field. Each index maps to
        // bit 1 << index, and returning true schedules a rebind.
        switch (index) {
            case 0:
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1:
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            case 2:
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
            case 3:
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x8L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    /**
     * Does nothing when the view model or its arguments are null; otherwise it sets the dismiss
     * events value to the arguments' action id.
     */
    public void onClick(int uid, View view) {
        FullScreenAlertViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            FullScreenAlertArguments arguments = viewModel.getArguments();
            if (arguments != null) {
                Integer actionId = arguments.getActionId();
                viewModel.getDismissEvents().setValue(actionId);
            }
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        String buttonText = null;
        String messageText = null;
        String titleText = null;
        int iconRes = 0;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        FullScreenAlertViewModel viewModel = this.viewModel;

        if ((flags & 0x3FL) != 0) {
            // Example: flags 0x1 (icon field changed) passes only the 0x31 mask, so just the icon
            // is re-read and set, while 0x10 passes all four masks and re-reads every field from
            // the new view model.
            if ((flags & 0x31L) != 0) {
                ObservableField<Integer> iconLiveData = viewModel != null ? viewModel.getIconResId() : null;
                updateRegistration(0, iconLiveData);
                // safeUnbox turns a missing field or a null value into 0, which is then passed to
                // setImageResource.
                iconRes = safeUnbox(iconLiveData != null ? iconLiveData.get() : null);
            }
            if ((flags & 0x32L) != 0) {
                ObservableField<String> buttonLiveData = viewModel != null ? viewModel.getButtonLabel() : null;
                updateRegistration(1, buttonLiveData);
                if (buttonLiveData != null) {
                    buttonText = buttonLiveData.get();
                }
            }
            if ((flags & 0x34L) != 0) {
                // The value of getTitle goes into the local messageText and is written to the
                // messageText view, while getMessage below fills the titleText view.
                ObservableField<String> messageLiveData = viewModel != null ? viewModel.getTitle() : null;
                updateRegistration(2, messageLiveData);
                if (messageLiveData != null) {
                    messageText = messageLiveData.get();
                }
            }
            if ((flags & 0x38L) != 0) {
                ObservableField<String> titleLiveData = viewModel != null ? viewModel.getMessage() : null;
                updateRegistration(3, titleLiveData);
                if (titleLiveData != null) {
                    titleText = titleLiveData.get();
                }
            }
        }
        // The listener is attached only on a full refresh, and a new view model needs no
        // reattachment because onClick reads the current view model at click time.
        if ((flags & 0x20L) != 0) {
            actionButton.setOnClickListener(clickListener);
        }
        if ((flags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(actionButton, buttonText);
        }
        if ((flags & 0x31L) != 0) {
            iconImage.setImageResource(iconRes);
        }
        if ((flags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleText);
        }
        if ((flags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.messageText, messageText);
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
            this.dirtyFlags = 0x20L;
        }
        requestRebind();
    }
}
