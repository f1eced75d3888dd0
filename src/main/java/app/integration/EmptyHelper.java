/*
 * Declares no members, so it carries neither state nor behaviour.
 */
package app.integration;

public final class EmptyHelper {
}
