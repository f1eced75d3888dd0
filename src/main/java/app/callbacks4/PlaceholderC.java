/*
 * Empty final class that declares no fields or methods and has only the implicit default
 * constructor.
 */
package app.callbacks4;

public final class PlaceholderC {
}
