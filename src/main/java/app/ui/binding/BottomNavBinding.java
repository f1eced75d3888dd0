/*
 * Holds final references to a bottom-navigation screen's root constraint layout, fragment
 * container frame and navigation bar, assigned once in the constructor for a concrete subclass to
 * fill.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public abstract class BottomNavBinding extends ViewDataBinding
{

    public final FrameLayout fragmentContainer;
    public final BottomNavigationView bottomNav;
    public final ConstraintLayout rootLayout;

    public BottomNavBinding(
        DataBindingComponent dataBindingComponent,
        View root,
        BottomNavigationView bottomNav,
        ConstraintLayout rootLayout,
        FrameLayout fragmentContainer
        )
    {
        // The third argument is the number of observed-field slots; zero means this layout tracks
        // no data fields.
        super(dataBindingComponent, root, 0);

        this.bottomNav = bottomNav;
        this.rootLayout = rootLayout;
        this.fragmentContainer = fragmentContainer;

    }

    static
    {
        NO_ID = 0;
    }

    public static final int NO_ID;
}
