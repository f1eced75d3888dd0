/*
 * Declares the sixteen views of a form (two floating action buttons, a secondary button, a Compose
 * host, a text input and several text views) plus the popup view model that a subclass binds
 * through setViewModel. The 4 given to the base class reserves four observable slots, which
 * LoginFormBindingImpl uses for the view model's input, detail, visibility and subtitle fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.elmetec.android.xealnfc.ui.base.buttons.SecondaryButton;

import app.selnevia.viewmodel.SelneViaSessionPopupViewModel;

public abstract class LoginFormBinding2 extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_VALUE;

    /**
     * Null until setViewModel runs; the implementation reads it when binding and on every click.
     */
    public SelneViaSessionPopupViewModel viewModel;

    public final FloatingActionButton addButton;

    public final FloatingActionButton editButton;

    public final SecondaryButton secondaryButton;

    public final ComposeView composeView;

    public final ConstraintLayout rootLayout;

    public final TextInputLayout inputLayout;

    public final LinearLayout buttonRow;

    public final AppCompatImageView logoView;

    public final View dividerTop;

    public final View dividerBottom;

    public final TextInputEditText inputText;

    public final TextView titleView;

    public final TextView subtitleView;

    public final TextView detailView;

    public final TextView footerView;

    public final TextView errorView;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Only assigns the views. The argument order must match the order in which the subclass
     * unpacks its binding array, because a swapped pair of views of the same type would still
     * compile.
     */
    public LoginFormBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, FloatingActionButton addButton, FloatingActionButton editButton, SecondaryButton secondaryButton, ComposeView composeView, ConstraintLayout rootLayout, TextInputLayout inputLayout, LinearLayout buttonRow, AppCompatImageView logoView, View dividerTop, View dividerBottom, TextInputEditText inputText, TextView titleView, TextView subtitleView, TextView detailView, TextView footerView, TextView errorView) {
        super(bindingComponent, root, 4);
        this.addButton = addButton;
        this.editButton = editButton;
        this.secondaryButton = secondaryButton;
        this.composeView = composeView;
        this.rootLayout = rootLayout;
        this.inputLayout = inputLayout;
        this.buttonRow = buttonRow;
        this.logoView = logoView;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.inputText = inputText;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.footerView = footerView;
        this.errorView = errorView;
    }

    public abstract void setViewModel(SelneViaSessionPopupViewModel viewModel);
}
