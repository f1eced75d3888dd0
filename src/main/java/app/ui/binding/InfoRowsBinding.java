/*
 * Holds the four text views, a separator and an optional extra view of an information row, with an
 * untyped view model slot mVm. It registers no observable fields (count 0).
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

public abstract class InfoRowsBinding extends androidx.databinding.ViewDataBinding {
    public Object mVm;
    public final TextView labelView;
    public final TextView valueView;
    public final TextView captionView;
    public final TextView hintView;
    public final View separatorView;
    public Object extraView;

    public InfoRowsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, TextView labelView, TextView valueView, TextView captionView, TextView hintView, View separatorView, View extraView) {
        super(bindingComponent, root, 0);
        this.labelView = labelView;
        this.valueView = valueView;
        this.captionView = captionView;
        this.hintView = hintView;
        this.separatorView = separatorView;
        this.extraView = extraView;
    }

    /**
     * This form takes the separator as a TextView and never assigns extraView, which stays null.
     */
    public InfoRowsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, TextView labelView, TextView valueView, TextView captionView, TextView hintView, TextView separatorView) {
        super(bindingComponent, root, 0);
        this.labelView = labelView;
        this.valueView = valueView;
        this.captionView = captionView;
        this.hintView = hintView;
        this.separatorView = separatorView;
    }
}
