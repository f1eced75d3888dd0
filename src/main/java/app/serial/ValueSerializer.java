/*
 * Contract for writing one value into an output builder with the help of a writer context.
 */
package app.serial;

import java.io.IOException;

import writer.WriterContext;

public interface ValueSerializer<T> {
    void writeValue(Object value, StringBuilder out, WriterContext context) throws IOException;
}
