/*
 * Declares a screen binding with a root layout, a divider and a TextInputEditText, plus a
 * DisconnectNfcModuleViewModel variable. A concrete subclass implements setViewModel and does the
 * binding. inflate creates the binding through DataBindingUtil.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import app.nfc.disconnect.DisconnectNfcModuleViewModel;

public abstract class InputFormBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;
    public DisconnectNfcModuleViewModel mViewModel;
    public final ConstraintLayout rootLayout;
    public final View divider;
    public final TextInputEditText inputField;

    static {
        DEFAULT_VALUE = 0;
    }

    public InputFormBinding(DataBindingComponent bindingComponent,
                            View root, ConstraintLayout rootLayout,
                            View divider, TextInputEditText inputField) {
        // One observed local field is reserved for the concrete binding to register.
        super(bindingComponent, root, 1);
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.inputField = inputField;
    }

    /**
     * Subclasses store the view model and schedule a rebind.
     */
    public abstract void setViewModel(DisconnectNfcModuleViewModel viewModel);

    /** Inflates layout fragment_disconnect_nfc_module and returns its binding (DataBindingUtil.inflate). */
    public static InputFormBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.elmetec.android.xealnfc.R.layout.fragment_disconnect_nfc_module, root, attachToRoot);
    }
}
