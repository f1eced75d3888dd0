package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Binding of layout fragment_delete_account: the list of warnings and the delete button; variable model = the screen's view model. */
public abstract class FragmentListScreenBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final View actionButton;

    protected Object mModel;

    protected FragmentListScreenBinding(DataBindingComponent bindingComponent, View root, RecyclerView recyclerView, View actionButton) {
        super(bindingComponent, root, 0);
        this.recyclerView = recyclerView;
        this.actionButton = actionButton;
    }

    public abstract void setModel(Object model);

    public Object getModel() {
        return mModel;
    }

    public static FragmentListScreenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, com.elmetec.android.xealnfc.R.layout.fragment_delete_account, root, attachToRoot);
    }

    public static FragmentListScreenBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
