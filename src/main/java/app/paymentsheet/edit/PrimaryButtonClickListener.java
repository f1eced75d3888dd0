/*
 * Turns a View click into a call on the stored b_2 action's b callback, regardless of which view
 * was clicked.
 */
package app.paymentsheet.edit;

import android.view.View;
import com.stripe.android.paymentsheet.ui.PrimaryButton;

public final class PrimaryButtonClickListener implements View.OnClickListener {
    public final PrimaryButton.b_2 action;

    public PrimaryButtonClickListener(PrimaryButton.b_2 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        int index = PrimaryButton.C_3;
        // Invokes the action's b member once per click.
        this.action.b.invoke();
    }
}
