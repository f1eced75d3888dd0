/*
 * Holds the seven view references a detail-style binding exposes and lets callers inflate the
 * matching layout. Subclasses such as AppVersionBinding pick these views out of their mapped array
 * and pass them to the constructor in a fixed order. inflate() goes through DataBindingUtil, which
 * builds whichever binding class is generated for that layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton;

public abstract class BaseDetailBinding2 extends androidx.databinding.ViewDataBinding {
    public static final int defaultFlag;
    public final View dividerView;
    public final TextView titleText;
    public final ConstraintLayout contentLayout;
    public final TextView subtitleText;
    public final TextView valueText;
    public final PrimaryButton actionButton;
    public final View footerView;

    static {
        defaultFlag = 0;
    }

    public BaseDetailBinding2(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final View dividerView, final TextView titleText, final ConstraintLayout contentLayout, final TextView subtitleText, final TextView valueText, final PrimaryButton actionButton, final View footerView) {
        // Zero local fields means subclasses have no slots for updateRegistration(), so no
        // observable can ever drive a rebind.
        super(bindingComponent, root, 0);
        this.dividerView = dividerView;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.actionButton = actionButton;
        this.footerView = footerView;
    }

    /** Inflates layout fragment_profile_logged_out and returns its binding (DataBindingUtil.inflate). */
    public static BaseDetailBinding2 inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Returns the generated binding cast to this type; with attachToRoot true the inflated
        // root is also added to the parent.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.elmetec.android.xealnfc.R.layout.fragment_profile_logged_out, root, attachToRoot);
    }
}
