/*
 * Accessibility action callback that, when run, passes the state captured at construction to
 * behavior.J and always reports the action as handled.
 */
package ui.bottomsheet;

import K1.h_2;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetStateAction implements h_2
{
    public final BottomSheetBehavior behavior;
    public final int state;
    
    public SheetStateAction(final BottomSheetBehavior behavior, final int state) {
        this.behavior = behavior;
        this.state = state;
    }
    
    @Override
    public final boolean a(final View view) {
        this.behavior.J(this.state);
        return true;
    }
}
