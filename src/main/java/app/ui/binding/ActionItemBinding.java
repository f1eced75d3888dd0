/*
 * Declares the shape of a payment-method row binding: three views fixed at construction, plus the
 * row's item and the screen's view model, which a concrete binding reads when binding and on
 * clicks.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import app.callbacks2.PaymentItemViewModel;
import app.callbacks2.PaymentMethodsViewModel;

public abstract class ActionItemBinding extends ViewDataBinding {

    public PaymentMethodsViewModel mViewModel;
    public PaymentItemViewModel mItem;
    public final ImageView iconView;
    public final TextView titleView;
    public final ImageView actionIcon;

    public ActionItemBinding(DataBindingComponent bindingComponent,
                             View root, ImageView iconView,
                             TextView titleView, ImageView actionIcon) {
        // The 1 is the number of observed local fields; ActionRowBinding keeps the view model's
        // editable LiveData in slot 0.
        super(bindingComponent, root, 1);
        this.iconView = iconView;
        this.titleView = titleView;
        this.actionIcon = actionIcon;
    }
}
