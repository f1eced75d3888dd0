/*
 * One click listener for two actions picked by kind: kind 0 calls validate on a HostValidator
 * target, and any other kind passes the target to c_2.a.
 */
package ui.base;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((HostValidator) this.target).validate();
                return;
            default:
                androidx.media3.ui.c_2.a((androidx.media3.ui.c_2) this.target);
                return;
        }
    }
}
