/*
 * Keeps two untyped objects whose meaning depends on the method called. resolve treats them as an
 * upload task and a destination and queries the task's store. invoke treats them as event info and
 * a load event for a listener. d treats them as a lifecycle integration and a transaction for the
 * scope. Constructor arguments must match the method later used, or the casts fail.
 */
package app.integration;

import io.sentry.H_2;
import io.sentry.SentryLevel;
import io.sentry.X0_2;
import io.sentry.android.core.ActivityLifecycleIntegration;
import io.sentry.q0_2;
import io.sentry.r0_2;

public final class SentryTransactionBinder implements common.Listeners.Event, sync.Guard.Section, r0_2 {
    public final Object first;
    public final Object second;

    public SentryTransactionBinder(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public Object resolve() {
        return ((upload.UploadTask) this.first).store.query((transport.Destination) this.second);
    }

    @Override
    public void invoke(Object obj) {
        ((ChargerInfo) obj).onLoad((ChargerInfo.EventInfo) this.first, (loading.LoadEvent) this.second);
    }

    @Override
    public void d(q0_2 scope) {
        ActivityLifecycleIntegration activityLifecycleIntegration = (ActivityLifecycleIntegration) this.first;
        H_2 transaction = (H_2) this.second;
        synchronized (scope.n) {
            if (scope.b == null) {
                scope.d(transaction);
            } else {
                X0_2 options = activityLifecycleIntegration.d;
                // With no options set, the else branch does nothing.
                if (options != null) {
                    options.getLogger().e(SentryLevel.DEBUG, "Transaction '%s' won't be bound to the Scope since there's one already in there.", transaction.getName());
                }
            }
        }
    }
}
