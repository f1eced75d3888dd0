/*
 * Base binding for the bug-report form. It keeps final references to the send and cancel buttons,
 * the description input, the form layout and the loading bar. It also holds two mutable variables,
 * a BugReportViewModel and a BugReportActivity, which a subclass assigns through the abstract
 * setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.bugreport.BugReportViewModel;

import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton;
import com.elmetec.android.xealnfc.ui.bugReport.BugReportActivity;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public abstract class BugReportBinding extends ViewDataBinding
{

    public final PrimaryButton cancelButton;
    public final EditText descriptionInput;
    public final RelativeLayout formLayout;
    public BugReportViewModel presenter;
    public final PrimaryButton sendButton;
    /**
     * Not final, unlike the view fields: it is assigned after construction through setActivity.
     */
    public BugReportActivity activity;
    public final ProgressBar loadingBar;

    public BugReportBinding(
        DataBindingComponent dataBindingComponent,
        View root,
        PrimaryButton sendButton,
        RelativeLayout formLayout,
        PrimaryButton cancelButton,
        EditText descriptionInput,
        ProgressBar loadingBar
        )
    {
        // Reserves one observed-field slot for a subclass to register against.
        super(dataBindingComponent, root, 1);

        this.sendButton = sendButton;
        this.formLayout = formLayout;
        this.cancelButton = cancelButton;
        this.descriptionInput = descriptionInput;
        this.loadingBar = loadingBar;

    }

    public abstract void setPresenter(BugReportViewModel bugReportViewModel);

    public abstract void setActivity(BugReportActivity bugReportActivity);
}
