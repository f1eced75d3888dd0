/*
 * Log event holding only the context captured when QueueLogger publishes it.
 */
package logging3;

import oh.e_2;

public final class LogEventRecord implements LogEvent {
    public e_2 context;
}
