/*
 * Declares a card binding for one ready-to-charge entry. It holds a MaterialCardView, an icon and
 * five text views, plus the entry and the screen's view model as variables. There are no bind or
 * click rules here; a concrete subclass decides what the views show.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import readytocharge.ReadyToChargeItem;
import app.ui.hilt.ReadyToChargeViewModel;

public abstract class CardItemBinding extends ViewDataBinding {

    public ReadyToChargeItem mItem;
    public ReadyToChargeViewModel mViewModel;
    public final MaterialCardView cardView;
    public final AppCompatImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView valueView;
    public final TextView statusView;
    public final TextView footerView;

    public CardItemBinding(DataBindingComponent bindingComponent,
                           View root,
                           MaterialCardView cardView,
                           AppCompatImageView iconView, TextView titleView, TextView subtitleView,
                           TextView valueView, TextView statusView, TextView footerView) {
        // Zero observed local fields, so no LiveData slot is reserved.
        super(bindingComponent, root, 0);
        this.cardView = cardView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.statusView = statusView;
        this.footerView = footerView;
    }
}
