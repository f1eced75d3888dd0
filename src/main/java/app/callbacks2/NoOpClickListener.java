/*
 * Dialog click listener whose onClick does nothing with either the dialog or the button index.
 */
package app.callbacks2;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

}
