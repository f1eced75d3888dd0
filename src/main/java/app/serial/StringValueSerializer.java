/*
 * Writes a value that must be a String through the writer context's string output.
 */
package app.serial;

import java.io.IOException;

import writer.WriterContext;

public final class StringValueSerializer implements ValueSerializer<String> {
    @Override
    public void writeValue(Object value, StringBuilder out, WriterContext context) throws IOException {
        // A value that is not a String throws ClassCastException here.
        String s = (String) value;
        context.writeString(s, out);
    }
}
