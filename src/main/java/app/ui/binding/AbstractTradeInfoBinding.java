/*
 * Base binding for the fragment_admin_nfc_module_setup_result layout: a root ConstraintLayout, a
 * divider and four TextViews for title, subtitle, value and amount, with no observed fields. The
 * constructor stores views by parameter order, so callers must pass the texts as title, subtitle,
 * value and amount. inflate returns the binding DataBindingUtil made for the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractTradeInfoBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAGS;

    public final TextView amountText;

    public final View divider;

    public final ConstraintLayout layoutRoot;

    public final TextView subtitleText;

    public final TextView titleText;

    public final TextView valueText;

    static {
        DEFAULT_FLAGS = 0;
    }

    public AbstractTradeInfoBinding(androidx.databinding.DataBindingComponent co0, View view, ConstraintLayout constraintLayout, View view2, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        // The count is zero local field slots, since nothing in this layout is observed.
        super(co0, view, 0);
        this.layoutRoot = constraintLayout;
        this.divider = view2;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.valueText = textView3;
        this.amountText = textView4;
    }

    /** Inflates layout fragment_admin_nfc_module_setup_result and returns its binding (DataBindingUtil.inflate). */
    public static AbstractTradeInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // The generic DataBindingUtil.inflate result is cast to AbstractTradeInfoBinding on
        // return, so another binding type throws ClassCastException.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.elmetec.android.xealnfc.R.layout.fragment_admin_nfc_module_setup_result, root, attachToRoot);
    }
}
