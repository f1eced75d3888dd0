/*
 * Abstract base binding for a detail screen that holds three buttons, a divider, a progress bar
 * and three texts, all fixed at construction. It also holds a DetailState reference set through
 * setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import benefits.DetailState;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

/**
 * Base binding for detail screens.
 */
public abstract class BaseDetailBinding extends ViewDataBinding {

    public static final int ZERO = 0;

    /**
     * Public and unassigned here, so it stays null until something sets it.
     */
    public DetailState viewModel;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final Button tertiaryButton;

    @NonNull
    public final View divider;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Subtitle comes before body in the parameter list although the fields are declared the other
     * way round, so callers must follow this order.
     */
    public BaseDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
                             Button primaryButton, Button secondaryButton, Button tertiaryButton,
                             View divider, ProgressBar progressBar, TextView titleText,
                             TextView subtitleText, TextView bodyText) {
        // Two observable slots are reserved for subclass registrations.
        super(bindingComponent, root, 2);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.divider = divider;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
    }

    public abstract void setViewModel(@Nullable DetailState viewModel);
}
