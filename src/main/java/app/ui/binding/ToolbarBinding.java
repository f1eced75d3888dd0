/*
 * Base binding for a two-button bar: a PrimaryButton stored as backButton and an ImageButton
 * stored as menuButton, plus a mutable NfcConnectionRetryAlertViewModel set through setViewModel.
 * Zero observed-field slots: the subclass reads the view model at click time rather than observing
 * it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;

import app.nfc.retry.NfcConnectionRetryAlertViewModel;

import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public abstract class ToolbarBinding extends ViewDataBinding
{

    public final PrimaryButton backButton;
    public final ImageButton menuButton;
    public NfcConnectionRetryAlertViewModel viewModel;

    public ToolbarBinding(
        DataBindingComponent dataBindingComponent,
        View root,
        PrimaryButton backButton,
        ImageButton menuButton
        )
    {
        super(dataBindingComponent, root, 0);

        this.backButton = backButton;
        this.menuButton = menuButton;

    }

    public abstract void setViewModel(NfcConnectionRetryAlertViewModel nfcConnectionRetryAlertViewModel);

    static
    {
        NO_ID = 0;
    }

    public static final int NO_ID;
}
