/*
 * Empty final class with no fields, methods or behaviour of its own.
 */
package app.integration;

public final class PlaceholderHolder {
}
