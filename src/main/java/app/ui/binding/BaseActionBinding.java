/*
 * Abstract base binding that holds the views of an action screen (two buttons, two texts and a
 * progress bar), all fixed at construction. It also holds a mutable ScreenState reference that
 * subclasses fill through setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import app.ui.plan.ScreenState;

/**
 * Base binding for action screens.
 */
public abstract class BaseActionBinding extends ViewDataBinding {

    public static final int ZERO = 0;

    /**
     * Public, and nothing in this class assigns it, so it stays null until a subclass or caller
     * sets it.
     */
    public ScreenState viewModel;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final PrimaryButton confirmButton;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView titleText;

    public BaseActionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
                             Button cancelButton, PrimaryButton confirmButton, TextView messageText,
                             ProgressBar progressBar, TextView titleText) {
        // The 3 tells ViewDataBinding how many observable slots subclasses may register.
        super(bindingComponent, root, 3);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.messageText = messageText;
        this.progressBar = progressBar;
        this.titleText = titleText;
    }

    public abstract void setViewModel(@Nullable ScreenState viewModel);
}
