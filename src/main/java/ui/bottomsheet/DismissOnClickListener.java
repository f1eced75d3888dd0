/*
 * Click listener that cancels the dialog only when its x flag is set, the dialog is showing, and
 * the theme's windowCloseOnTouchOutside attribute is true. That attribute is cached in the
 * dialog's y field, and z records that it has been read.
 */
package ui.bottomsheet;

import android.content.res.TypedArray;
import android.view.View;

public final class DismissOnClickListener implements View.OnClickListener
{
    public final com.google.android.material.bottomsheet.b_2 dialog;
    
    public DismissOnClickListener(final com.google.android.material.bottomsheet.b_2 dialog) {
        super();
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        final com.google.android.material.bottomsheet.b_2 dialog = this.dialog;
        if (dialog.x && dialog.isShowing()) {
            // Reads the close-on-touch-outside theme flag only once
            if (!dialog.z) {
                final TypedArray obtainStyledAttributes = dialog.getContext().obtainStyledAttributes(new int[] { android.R.attr.windowCloseOnTouchOutside });
                // A theme without the attribute counts as true, so by default the click cancels
                // the dialog.
                dialog.y = obtainStyledAttributes.getBoolean(0, true);
                // recycle must come after getBoolean, because a recycled TypedArray may not be
                // read.
                obtainStyledAttributes.recycle();
                dialog.z = true;
            }
            if (dialog.y) {
                dialog.cancel();
            }
        }
    }
}
