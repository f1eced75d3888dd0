package ui.listeners;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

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
            case 0:
                ((ChallengeScreen) target).getViewModel().submit(actions.ChallengeCommand.Resend.INSTANCE);
                break;
            case 1:
                navigation.NavigationHelper.findNavController((SetTimeFragment)target).navigateBack();
                break;
            // Any actionType other than 0 or 1 treats target as a password toggle holder.
            default:
                textfield.PasswordToggleDelegate holder = (textfield.PasswordToggleDelegate) target;
                TextView textView = holder.textView;
                if (textView != null) {
                    // The cursor position is read before the transformation method changes, so it
                    // can be restored afterwards.
                    int selectionEnd = textView.getSelectionEnd();
                    // Toggle between hidden and plain text, keeping the cursor position
                    if (holder.textView != null && holder.textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        holder.textView.setTransformationMethod(null);
                    } else {
                        holder.textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // A negative value means no selection, so the cursor is left alone.
                    if (selectionEnd >= 0) {
                        holder.textView.setSelection(selectionEnd);
                    }
                    // Runs only when a text view exists; with no text view the click does nothing.
                    holder.refreshToggleState();
                    break;
                } else {
                    return;
                }
        }
    }
}
