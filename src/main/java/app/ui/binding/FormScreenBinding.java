/*
 * Base binding for a form screen that keeps final references to eleven views: title, helper and
 * error labels, an action button and a primary button, an auto-fillable input and a text field, a
 * divider, a content frame, a Lottie animation view and the root layout. It declares no variables,
 * so a subclass only supplies the views once and the references never change.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.elmetec.android.xealnfc.core.customview.AutoFillableTextInput;
import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public abstract class FormScreenBinding extends ViewDataBinding
{

    public final Button actionButton;
    public final AutoFillableTextInput inputField;
    public final PrimaryButton primaryButton;
    public final FrameLayout contentFrame;
    public final LottieAnimationView animationView;
    public final ConstraintLayout rootLayout;
    public final TextView helperText;
    public final TextInputEditText textInput;
    public final TextView errorText;
    public final View divider;
    public final TextView titleText;

    /**
     * The parameter order differs from the field order; a subclass passes views positionally, so
     * swapping two of the same type would still compile.
     */
    public FormScreenBinding(
        DataBindingComponent dataBindingComponent,
        View root,
        TextView titleText,
        ConstraintLayout rootLayout,
        Button actionButton,
        View divider,
        FrameLayout contentFrame,
        LottieAnimationView animationView,
        PrimaryButton primaryButton,
        AutoFillableTextInput inputField,
        TextView helperText,
        TextInputEditText textInput,
        TextView errorText
        )
    {
        // Zero observed-field slots: nothing on this screen is bound to observable data.
        super(dataBindingComponent, root, 0);

        this.titleText = titleText;
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.divider = divider;
        this.contentFrame = contentFrame;
        this.animationView = animationView;
        this.primaryButton = primaryButton;
        this.inputField = inputField;
        this.helperText = helperText;
        this.textInput = textInput;
        this.errorText = errorText;

    }

    static
    {
        NO_ID = 0;
    }

    public static final int NO_ID;
}
