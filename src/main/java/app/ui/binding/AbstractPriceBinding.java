/*
 * Base binding for the fragment_set_time layout: a title, an icon, a content root, two
 * PrimaryButton fields, left and right LinearLayout columns, a separator and five labels, plus a
 * SetTimeViewModel slot. The constructor only stores the views it is handed. Subclasses locate
 * those views, observe the model's data and implement setViewModel. inflate returns the binding
 * DataBindingUtil made for the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elmetec.android.xealnfc.ui.base.buttons.PrimaryButton;

import androidx.databinding.ViewDataBinding;
import settime.SetTimeViewModel;

public abstract class AbstractPriceBinding extends ViewDataBinding{

    public static final int DEFAULT_FLAGS;

    public final ConstraintLayout contentLayout;

    public final ImageView iconImage;

    public final LinearLayout leftColumn;

    public final TextView labelFive;

    public final TextView labelFour;

    public final TextView labelOne;

    public final TextView labelThree;

    public final TextView labelTwo;

    public final LinearLayout rightColumn;

    public final View separator;

    /**
     * This constructor leaves it null; only a subclass assigns it.
     */
    public SetTimeViewModel mViewModel;

    public final PrimaryButton secondaryButton;

    public final TextView titleText;


    public final PrimaryButton primaryButton;

    static {
        DEFAULT_FLAGS = 0;
    }

    public AbstractPriceBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view, TextView titleText, ImageView iconImage, ConstraintLayout contentLayout, PrimaryButton secondaryButton, LinearLayout leftColumn, View separator, LinearLayout rightColumn, PrimaryButton primaryButton, TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour, TextView labelFive) {
        // Reserves three local field slots, which updateLiveDataRegistration indexes as 0, 1 and
        // 2.
        super(dataBindingComponent, view, 3);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.primaryButton = secondaryButton;
        this.leftColumn = leftColumn;
        this.separator = separator;
        this.rightColumn = rightColumn;
        this.secondaryButton = primaryButton;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
    }


    /**
     * Receives the model whose LiveData the subclass observes; setVariable in a subclass may route
     * here as well.
     */
    public abstract void setViewModel(SetTimeViewModel setTimeViewModel);

    /** Inflates layout fragment_set_time and returns its binding (DataBindingUtil.inflate). */
    public static AbstractPriceBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // The generic DataBindingUtil.inflate result is cast to AbstractPriceBinding on return, so
        // another binding type throws ClassCastException.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.elmetec.android.xealnfc.R.layout.fragment_set_time, root, attachToRoot);
    }
}
