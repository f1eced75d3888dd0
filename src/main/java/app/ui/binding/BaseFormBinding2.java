/*
 * Declares the views and view-model slot of an installation form binding: a root layout, a
 * separator, a primary button, an input layout and two text inputs. EditFormBinding fills these
 * from its mapped array and implements setViewModel(). inflate() builds the generated binding for
 * the installation layout through DataBindingUtil.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton;

import app.installation.coroutines.NfcInstallationViewModel;

public abstract class BaseFormBinding2 extends androidx.databinding.ViewDataBinding {
    public static final int defaultFlag;
    /**
     * A direct write here bypasses the dirty bits; setViewModel() is what marks the model bit and
     * schedules a rebind.
     */
    public NfcInstallationViewModel viewModel;
    public final ConstraintLayout rootLayout;
    public final View separator;
    public final PrimaryButton primaryButton;
    public final TextInputLayout inputLayout;
    public final TextInputEditText inputText;
    public final TextInputEditText secondInputText;

    public abstract void setViewModel(NfcInstallationViewModel viewModel);

    static {
        defaultFlag = 0;
    }

    /**
     * The parameter order differs from the field order, with separator first and primaryButton
     * last. Callers must therefore pass views in this order: EditFormBinding passes array slots 4,
     * 0, 1, 2, 6 and 3.
     */
    public BaseFormBinding2(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final View separator, final ConstraintLayout rootLayout, final TextInputEditText inputText, final TextInputEditText secondInputText, final TextInputLayout inputLayout, final PrimaryButton primaryButton) {
        // Reserves three observable slots, matching the LiveData registration ids 0 to 2 in
        // EditFormBinding.
        super(bindingComponent, root, 3);
        this.rootLayout = rootLayout;
        this.separator = separator;
        this.primaryButton = primaryButton;
        this.inputLayout = inputLayout;
        this.inputText = inputText;
        this.secondInputText = secondInputText;
    }

    /** Inflates layout fragment_admin_installation and returns its binding (DataBindingUtil.inflate). */
    public static BaseFormBinding2 inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // The returned object is the generated binding for this layout, cast to this base type.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.elmetec.android.xealnfc.R.layout.fragment_admin_installation, root, attachToRoot);
    }
}
