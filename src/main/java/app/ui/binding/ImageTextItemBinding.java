/*
 * Declares an icon-and-title row binding with two loosely typed variables, a ViewModel and an
 * Object. A concrete binding casts them to its own types. Its two constructors differ in the
 * observed field count and in what goes into iconView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public abstract class ImageTextItemBinding extends ViewDataBinding {

    public ViewModel mLifecycleOwner;
    public Object mViewModelData;
    public final View iconView;
    public final TextView titleView;

    public ImageTextItemBinding(DataBindingComponent bindingComponent,
                                View root, ImageView iconView,
                                TextView titleView) {
        // This form observes no local fields.
        super(bindingComponent, root, 0);
        this.iconView = iconView;
        this.titleView = titleView;
    }

    public ImageTextItemBinding(DataBindingComponent bindingComponent,
                                View root, TextView titleView,
                                TextView secondTextView) {
        // This form reserves one observed field. It puts a second TextView into iconView, which is
        // why iconView is typed View.
        super(bindingComponent, root, 1);
        this.titleView = titleView;
        this.iconView = secondTextView;
    }
}
