/*
 * Forwards window-insets callbacks to BaseFragment.applyInsetsListener, passing the captured view
 * and fragment first, then the view and insets from the callback, and returns whatever that method
 * returns.
 */
package ui.base;

import android.view.View;

import insets.InsetsApplier;
import insets.WindowInsetsWrapper;

public final class InsetsListener implements InsetsApplier {
    public final View view;
    public final BaseFragment owner;

    public InsetsListener(BaseFragment baseFragment, View view) {
        this.view = view;
        this.owner = baseFragment;
    }

    @Override
    public final WindowInsetsWrapper applyInsets(View view, WindowInsetsWrapper insets) {
        return BaseFragment.applyInsetsListener(this.view, this.owner, view, insets);
    }
}
