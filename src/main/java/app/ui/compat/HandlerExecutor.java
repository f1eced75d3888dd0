/*
 * Executor that posts each task to the wrapped Handler, so the task runs later on that handler's
 * thread rather than on the caller's.
 */
package app.ui.compat;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {

    public final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
