/*
 * Click listener whose kind picks the action: kind 0 forwards the fragment and clicked view to
 * BaseFragment.onBackClick, and any other kind asks the target MainActivity to refresh.
 */
package ui.base;

import android.view.View;

import com.elmetec.android.xealnfc.ui.main.MainActivity;

public final class MainClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MainClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                BaseFragment.onBackClick((BaseFragment) obj, view);
                return;
            default:
                int requestCode = MainActivity.REQUEST_CODE;
                ((MainActivity) obj).refresh();
                return;
        }
    }
}
