package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.ui.binding.BottomNavBinding;

/**
 * Binding of layout activity_main: the nav host (fragmentContainer), the bottom navigation and
 * the root; the spinner and status line are looked up by id. It is the bottom-navigation binding
 * the navigation listener and the visibility jobs take.
 */
public abstract class ActivityMainBinding extends BottomNavBinding {

    protected ActivityMainBinding(DataBindingComponent bindingComponent, View root,
                                  BottomNavigationView bottomNav, ConstraintLayout rootLayout,
                                  FrameLayout fragmentContainer) {
        super(bindingComponent, root, bottomNav, rootLayout, fragmentContainer);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, com.elmetec.android.xealnfc.R.layout.activity_main, root, attachToRoot);
    }

    public static ActivityMainBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
