/*
 * Declares the views and view-model slot of a setup form binding: a root layout, a primary button,
 * a divider, a dropdown and a labelled text input. Subclasses supply the views through the
 * constructor and implement setViewModel(). DropdownFormBinding does this by storing the model,
 * marking a dirty bit and scheduling a rebind. inflate() creates the generated binding for the
 * setup layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton;

import app.cyleria.NfcModuleSetupViewModel;

public abstract class BaseDropdownBinding extends androidx.databinding.ViewDataBinding {
    public static final int defaultFlag;
    /**
     * Assigning this field directly marks no dirty bit and schedules no rebind; setViewModel()
     * does both.
     */
    public NfcModuleSetupViewModel viewModel;
    public final ConstraintLayout rootLayout;
    public final PrimaryButton primaryButton;
    public final View dividerView;
    public final AutoCompleteTextView dropdownView;
    public final TextInputLayout inputLayout;
    public final TextInputEditText inputText;

    public abstract void setViewModel(NfcModuleSetupViewModel viewModel);

    static {
        defaultFlag = 0;
    }

    public BaseDropdownBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final ConstraintLayout rootLayout, final PrimaryButton primaryButton, final View dividerView, final AutoCompleteTextView dropdownView, final TextInputLayout inputLayout, final TextInputEditText inputText) {
        // Reserves two observable slots, the ids 0 and 1 that DropdownFormBinding passes to
        // updateRegistration().
        super(bindingComponent, root, 2);
        this.rootLayout = rootLayout;
        this.primaryButton = primaryButton;
        this.dividerView = dividerView;
        this.dropdownView = dropdownView;
        this.inputLayout = inputLayout;
        this.inputText = inputText;
    }

    /** Inflates layout fragment_admin_nfc_module_setup and returns its binding (DataBindingUtil.inflate). */
    public static BaseDropdownBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Goes through DataBindingUtil, so the concrete class returned is whichever binding is
        // generated for this layout.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.elmetec.android.xealnfc.R.layout.fragment_admin_nfc_module_setup, root, attachToRoot);
    }
}
