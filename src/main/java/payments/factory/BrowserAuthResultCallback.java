/*
 * When a is called, it passes the PaymentBrowserAuthContract.a_2 captured at construction to the
 * StripeBrowserLauncherActivity's n method.
 */
package payments.factory;

import com.stripe.android.auth.PaymentBrowserAuthContract;
import com.stripe.android.payments.StripeBrowserLauncherActivity;

public final class BrowserAuthResultCallback implements h.b_2
{
    public final StripeBrowserLauncherActivity activity;
    public final PaymentBrowserAuthContract.a_2 authContract;
    
    public BrowserAuthResultCallback(final StripeBrowserLauncherActivity activity, final PaymentBrowserAuthContract.a_2 authContract) {
        this.activity = activity;
        this.authContract = authContract;
    }
    
    @Override
    public final void a(final Object o) {
        // The cast throws ClassCastException for any other type, before the activity is called.
        final h.a_2 activityResult = (h.a_2)o;
        final int ignored = StripeBrowserLauncherActivity.d;
        this.activity.n(this.authContract);
    }
}
