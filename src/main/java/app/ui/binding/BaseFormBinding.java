/*
 * Abstract base binding for the fragment_download_ledger layout. It holds a container, a divider,
 * two text inputs, the second input's layout and a submit button, plus a DownloadLedgerViewModel
 * reference. inflate returns DataBindingUtil's binding for that layout under this type.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton;

import app.ledger.ui.DownloadLedgerViewModel;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

/**
 * Base binding for simple forms.
 */
public abstract class BaseFormBinding extends ViewDataBinding {

    public static final int ZERO = 0;

    /**
     * Public and unassigned here; LoginFormBinding's listeners, click handler and executeBindings
     * all read it.
     */
    public DownloadLedgerViewModel viewModel;

    public final ConstraintLayout container;

    public final View divider;

    public final TextInputEditText emailInput;

    public final TextInputLayout passwordLayout;

    public final PrimaryButton submitButton;

    public final TextInputEditText passwordInput;

    /**
     * Divider comes first and container second, unlike the field order, and LoginFormBinding
     * passes them in this sequence.
     */
    public BaseFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
                           final View divider, final ConstraintLayout container, final TextInputEditText emailInput, final TextInputEditText passwordInput, final TextInputLayout passwordLayout,
                           final PrimaryButton submitButton) {
        // Two slots, matching the quantity and limit LiveData that LoginFormBinding registers
        // under indices 0 and 1.
        super(bindingComponent, root, 2);
        this.container = container;
        this.submitButton = submitButton;
        this.divider = divider;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
    }

    public abstract void setViewModel(@Nullable DownloadLedgerViewModel viewModel);

    /** Inflates layout fragment_download_ledger and returns its binding (DataBindingUtil.inflate). */
    public static BaseFormBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.elmetec.android.xealnfc.R.layout.fragment_download_ledger, root, attachToRoot);
    }
}
