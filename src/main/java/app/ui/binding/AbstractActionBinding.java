/*
 * Base binding for a layout with an icon, title and subtitle texts, a primary and a tertiary
 * button and a close image button, plus a ChargerStatusViewModel slot. A subclass supplies the
 * views and implements the abstract setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton;
import com.elmetec.android.xealnfc.ui.base.buttons.TertiaryButton;

import app.alert2.ChargerStatusViewModel;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractActionBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAGS;

    public final ImageButton closeButton;


    public final ImageView iconImage;

    /**
     * This constructor never sets it, so it stays null until a subclass assigns it.
     */
    public ChargerStatusViewModel mViewModel;

    public final PrimaryButton primaryButton;

    public final TertiaryButton secondaryButton;

    public final TextView subtitleText;

    public final TextView titleText;

    static {
        DEFAULT_FLAGS = 0;
    }

    public AbstractActionBinding(androidx.databinding.DataBindingComponent co0, View view, ImageView imageView, PrimaryButton primaryButton, TertiaryButton tertiaryButton, ImageButton imageButton, TextView textView, TextView textView2) {
        // The third argument is the ViewDataBinding local field count. It sizes the observer slots
        // that updateLiveDataRegistration indexes, eight here.
        super(co0, view, 8);
        this.iconImage = imageView;
        this.primaryButton = primaryButton;
        this.secondaryButton = tertiaryButton;
        this.closeButton = imageButton;
        this.titleText = textView;
        this.subtitleText = textView2;
    }


    public abstract void setViewModel(ChargerStatusViewModel chargerStatusViewModel);

}
