/*
 * Declares the views of a list screen binding, plus a ReadyToChargeViewModel slot. The views are
 * two buttons, a title, two dividers, a subtitle, a content layout, a footer text and a
 * RecyclerView. A subclass supplies the views through the constructor and implements
 * setViewModel(). Unlike the other bases here, it offers no inflate() helper.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elmetec.android.xealnfc.ui.base.buttons.TertiaryButton;

import app.ui.hilt.ReadyToChargeViewModel;

public abstract class BaseListBinding extends androidx.databinding.ViewDataBinding {
    public static final int defaultFlag;
    /**
     * Writing this field directly marks nothing dirty; setViewModel() is the entry point that
     * subclasses implement.
     */
    public ReadyToChargeViewModel viewModel;
    public final TertiaryButton tertiaryButton;
    public final Button secondaryButton;
    public final AppCompatTextView titleText;
    public final View firstDivider;
    public final View secondDivider;
    public final TextView subtitleText;
    public final ConstraintLayout contentLayout;
    public final TextView footerText;
    public final RecyclerView itemList;

    static {
        defaultFlag = 0;
    }

    public abstract void setViewModel(ReadyToChargeViewModel viewModel);

    public BaseListBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final TertiaryButton tertiaryButton, final Button secondaryButton, final AppCompatTextView titleText, final View firstDivider, final View secondDivider, final TextView subtitleText, final ConstraintLayout contentLayout, final TextView footerText, final RecyclerView itemList) {
        // Reserves three observable slots for a subclass's updateRegistration() calls; the
        // parameters are assigned in the same order the fields are declared.
        super(bindingComponent, root, 3);
        this.tertiaryButton = tertiaryButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.footerText = footerText;
        this.itemList = itemList;
    }
}
