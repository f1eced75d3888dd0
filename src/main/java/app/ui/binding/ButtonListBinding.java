/*
 * Declares the views of a screen with an action button, a list and a content frame, plus a
 * ButtonItem that subclasses bind in setItem. The 3 passed to the base class reserves three
 * observable slots for the item's fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import buttonlist.ButtonItem;

public abstract class ButtonListBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public ButtonItem item;
    public final Button actionButton;
    public final RecyclerView listView;
    public final FrameLayout contentFrame;

    static {
        DEFAULT_VALUE = 0;
    }

    public ButtonListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Button actionButton, RecyclerView listView, FrameLayout contentFrame) {
        super(bindingComponent, root, 3);
        this.actionButton = actionButton;
        this.listView = listView;
        this.contentFrame = contentFrame;
    }

    /**
     * Implementations store the item and schedule a rebind.
     */
    public abstract void setItem(ButtonItem item);
}
