package ui.listeners;

import android.view.View;
import androidx.navigation.fragment.NavHostFragment;

import com.elmetec.android.xealnfc.ui.admin.settime.SetTimeFragment;

/**
 * One listener class serving three targets; actionType selects the handler and decides which type
 * target must be cast to.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int actionType;
    public final Object target;

    public ActionClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // A wrong pairing of actionType and target fails with a ClassCastException at click time,
        // not at construction.
        switch (this.actionType) {
            // Type 0 is Stripe Android 3DS2's challenge resend click: a library copy, left out.
            case 1:
                NavHostFragment.findNavController((SetTimeFragment) target).navigateUp();
                break;
            // Other types are Material Components' password-toggle end icon: a library copy, left out.
            default:
                break;
        }
    }
}
