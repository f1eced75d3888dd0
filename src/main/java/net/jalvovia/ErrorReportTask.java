/*
 * Runnable that, when run, reports the stored timestamp and exception to the ErrorLogger's
 * callback through onError, passing 0 as the middle argument.
 */
package net.jalvovia;

public final class ErrorReportTask implements Runnable {
    public final ErrorLogger service;
    public final long timestamp;
    public final Exception cause;

    public ErrorReportTask(ErrorLogger service, long timestamp, Exception cause) {
        this.service = service;
        this.timestamp = timestamp;
        this.cause = cause;
    }

    @Override
    public final void run() {
        this.service.callback.onError(this.timestamp, 0, this.cause);
    }
}
