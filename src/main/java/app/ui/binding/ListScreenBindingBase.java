/*
 * Base binding for the payment-selection layout. It keeps final references to two recycler views,
 * an empty-state view, a title, a footer frame, an action button and the root layout. It also
 * holds a mutable PaymentMethodsViewModel that a subclass receives through setViewModel. The
 * constructor reserves three observed-field slots for that subclass, and inflate returns the
 * binding DataBindingUtil creates for the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks2.PaymentMethodsViewModel;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public abstract class ListScreenBindingBase extends ViewDataBinding
{

    public final Button actionButton;
    public final ConstraintLayout rootLayout;
    public final FrameLayout footerContainer;
    public final RecyclerView secondList;
    public final RecyclerView recyclerView;
    /**
     * Assigned after construction, unlike the view fields.
     */
    public PaymentMethodsViewModel viewModel;
    public final View emptyView;
    public final TextView titleView;

    /**
     * The parameter order puts the recycler view first and the action button last, which differs
     * from the field declaration order.
     */
    public ListScreenBindingBase(
        DataBindingComponent dataBindingComponent,
        View root,
        RecyclerView recyclerView,
        ConstraintLayout rootLayout,
        View emptyView,
        RecyclerView secondList,
        TextView titleView,
        FrameLayout footerContainer,
        Button actionButton
        )
    {
        super(dataBindingComponent, root, 3);

        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
        this.emptyView = emptyView;
        this.secondList = secondList;
        this.titleView = titleView;
        this.footerContainer = footerContainer;
        this.actionButton = actionButton;

    }

    public abstract void setViewModel(PaymentMethodsViewModel paymentMethodsViewModel);

    static
    {
        NO_ID = 0;
    }

    public static final int NO_ID;

    /** Inflates layout fragment_payment_select and returns its binding (DataBindingUtil.inflate). */
    public static ListScreenBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.elmetec.android.xealnfc.R.layout.fragment_payment_select, root, attachToRoot);
    }
}
