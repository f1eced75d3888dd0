package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Binding of layout fragment_upgrade_plan: the plan's name and price, the list of plan tiers and the action button; variable item = the screen's view model. */
public abstract class FragmentUpgradePlanBindingBinding extends ViewDataBinding {
    public final RecyclerView listView;
    public final Button actionButton;
    public final TextView titleText;
    public final TextView priceText;

    protected Object mItem;

    protected FragmentUpgradePlanBindingBinding(DataBindingComponent bindingComponent, View root,
                                                RecyclerView listView, Button actionButton, TextView titleText, TextView priceText) {
        super(bindingComponent, root, 2);
        this.listView = listView;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.priceText = priceText;
    }

    public abstract void setItem(Object item);

    public Object getItem() {
        return mItem;
    }

    public static FragmentUpgradePlanBindingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, com.elmetec.android.xealnfc.R.layout.fragment_upgrade_plan, root, attachToRoot);
    }

    public static FragmentUpgradePlanBindingBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
