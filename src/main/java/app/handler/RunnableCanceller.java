/*
 * Cancelable that removes pending posts of one Runnable from its owner's handler; a run that has
 * already started is not stopped.
 */
package app.handler;

import app.cancel.Cancelable;

public final class RunnableCanceller implements Cancelable {
    public final HandlerOwner owner;
    public final Runnable task;

    public RunnableCanceller(HandlerOwner owner, Runnable task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void cancel() {
        owner.handler.removeCallbacks(task);
    }
}
