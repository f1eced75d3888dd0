/*
 * Abstract base binding for the full-screen alert layout that keeps the six views a subclass
 * passes in and a FullScreenAlertViewModel reference. Its static inflate builds the binding for
 * fragment_full_screen_alert through DataBindingUtil and returns it under this base type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton;

import app.alert.FullScreenAlertViewModel;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

/**
 * Base binding for alert screens.
 */
public abstract class BaseAlertBinding extends ViewDataBinding {

    public static final int ZERO = 0;

    public FullScreenAlertViewModel viewModel;

    @NonNull
    public final PrimaryButton actionButton;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    /**
     * The parameter order differs from the field order, so subclasses must pass container, button,
     * icon, divider, title and message in exactly this sequence.
     */
    public BaseAlertBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
                            ConstraintLayout container, PrimaryButton actionButton,
                            ImageView iconImage, View divider, TextView titleText, TextView messageText) {
        // Four observable slots, one for each of the icon, button label, title and message fields
        // that FullScreenAlertBinding registers under indices 0 to 3.
        super(bindingComponent, root, 4);
        this.container = container;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.divider = divider;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    public abstract void setViewModel(@Nullable FullScreenAlertViewModel viewModel);

    /** Inflates layout fragment_full_screen_alert and returns its binding (DataBindingUtil.inflate). */
    public static BaseAlertBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // As with LayoutInflater, a true attachToRoot adds the inflated view to root.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.elmetec.android.xealnfc.R.layout.fragment_full_screen_alert, root, attachToRoot);
    }
}
