package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Binding of layout fragment_delete_account: the list of warnings; variable model = the screen's view model. */
public abstract class FragmentListScreenBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    protected Object mModel;

    protected FragmentListScreenBinding(DataBindingComponent bindingComponent, View root, RecyclerView recyclerView) {
        super(bindingComponent, root, 0);
        this.recyclerView = recyclerView;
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
