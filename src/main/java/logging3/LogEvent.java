/*
 * Marker type with no methods, implemented by LogEventRecord.
 */
package logging3;

public interface LogEvent {
    // marker interface
}
