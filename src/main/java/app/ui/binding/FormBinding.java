/*
 * Declares a three-field form binding: a root layout, a PrimaryButton, three TextInputLayouts, a
 * message text and a divider, each fixed at construction. There are no variables and no observed
 * fields. inflate creates the binding through DataBindingUtil, and FormScrollBinding maps the
 * views from its layout into these fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public abstract class FormBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;
    public final ConstraintLayout rootLayout;
    public final PrimaryButton actionButton;
    /**
     * The three input layouts are passed in order; FormScrollBinding fills them from slots 6, 11
     * and 14.
     */
    public final TextInputLayout firstInputLayout;
    public final TextInputLayout secondInputLayout;
    public final TextInputLayout thirdInputLayout;
    public final TextView messageView;
    public final View divider;

    static {
        DEFAULT_VALUE = 0;
    }

    public FormBinding(DataBindingComponent bindingComponent,
                       View root, ConstraintLayout rootLayout,
                       PrimaryButton actionButton, TextInputLayout firstInputLayout,
                       TextInputLayout secondInputLayout, TextInputLayout thirdInputLayout, TextView messageView, View divider) {
        // Zero observed local fields; the form holds no LiveData to watch.
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.firstInputLayout = firstInputLayout;
        this.secondInputLayout = secondInputLayout;
        this.thirdInputLayout = thirdInputLayout;
        this.messageView = messageView;
        this.divider = divider;
    }

    /** Inflates layout fragment_create_account_email and returns its binding (DataBindingUtil.inflate). */
    public static FormBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.elmetec.android.xealnfc.R.layout.fragment_create_account_email, root, attachToRoot);
    }
}
