/*
 * ViewBinding that only wraps an already inflated ConstraintLayout and returns it from getRoot; it
 * looks up no child views.
 */
package ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class RootViewHolder implements androidx.viewbinding.ViewBinding
{
    public final ConstraintLayout root;
    
    public RootViewHolder(final ConstraintLayout root) {
        this.root = root;
    }
    
    @Override
    public final View getRoot() {
        return (View)this.root;
    }
}
