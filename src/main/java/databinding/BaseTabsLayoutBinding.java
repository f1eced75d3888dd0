package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Binding of layout fragment_charging: the container (id content) the charging tab adds its child screen to. */
public abstract class BaseTabsLayoutBinding extends ViewDataBinding {
    public final FrameLayout content;

    protected BaseTabsLayoutBinding(DataBindingComponent bindingComponent, View root, FrameLayout content) {
        super(bindingComponent, root, 0);
        this.content = content;
    }

    public static BaseTabsLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, com.elmetec.android.xealnfc.R.layout.fragment_charging, root, attachToRoot);
    }

    public static BaseTabsLayoutBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
