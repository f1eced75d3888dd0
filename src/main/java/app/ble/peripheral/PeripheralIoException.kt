/*
 * An IOException for peripheral I/O failures, carrying only an optional message and never a cause.
 */
package app.ble.peripheral

import java.io.IOException

public class PeripheralIoException(
    message: String? = null,
) : IOException(message, null)
