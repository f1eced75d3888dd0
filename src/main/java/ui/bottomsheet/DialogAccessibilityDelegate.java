/*
 * Accessibility delegate for a bottom-sheet dialog object. d fills the node info through a_6;
 * then, while the dialog's x flag is true, it adds action 1048576 and marks the node dismissable.
 * g answers that same action by cancelling the dialog.
 */
package ui.bottomsheet;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import J1.a_2;

public final class DialogAccessibilityDelegate extends a_2
{
    public final com.google.android.material.bottomsheet.b_2 dialog;
    
    public DialogAccessibilityDelegate(final com.google.android.material.bottomsheet.b_2 dialog) {
        super();
        this.dialog = dialog;
    }
    
    @Override
    public final void d(final View view, final K1.f_2 info) {
        final AccessibilityNodeInfo nodeInfo = info.a;
        this.a_6.onInitializeAccessibilityNodeInfo(view, nodeInfo);
        if (this.dialog.x) {
            info.a(1048576);
            nodeInfo.setDismissable(true);
        }
        else {
            nodeInfo.setDismissable(false);
        }
    }
    
    @Override
    public final boolean g(final View view, final int action, final Bundle bundle) {
        if (action == 1048576) {
            final com.google.android.material.bottomsheet.b_2 dialog = this.dialog;
            if (dialog.x) {
                dialog.cancel();
                return true;
            }
        }
        // Any other action, or 1048576 while x is false, is left to the superclass.
        return super.g(view, action, bundle);
    }
}
