/*
 * Declares a screen binding with a root layout, a PrimaryButton and a divider, plus a
 * LanvoVoModuleViewModel variable. The concrete binding, ButtonFormBindingImpl, stores the view
 * model in setViewModel and wires the button's clicks to it. inflate creates the binding through
 * DataBindingUtil.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton;

import app.lanvovo.LanvoVoModuleViewModel;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public abstract class ButtonFormBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;
    public LanvoVoModuleViewModel mViewModel;
    public final ConstraintLayout rootLayout;
    public final PrimaryButton actionButton;
    public final View divider;

    static {
        DEFAULT_VALUE = 0;
    }

    public ButtonFormBinding(DataBindingComponent bindingComponent,
                             View root, ConstraintLayout rootLayout,
                             PrimaryButton actionButton, View divider) {
        // Zero observed local fields; the view model is read only when the button is clicked.
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.divider = divider;
    }

    /**
     * ButtonFormBindingImpl stores the view model, marks it dirty, notifies id 3 and requests a
     * rebind.
     */
    public abstract void setViewModel(LanvoVoModuleViewModel viewModel);

    /** Inflates layout fragment_connect_nfc_module and returns its binding (DataBindingUtil.inflate). */
    public static ButtonFormBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.elmetec.android.xealnfc.R.layout.fragment_connect_nfc_module, root, attachToRoot);
    }
}
