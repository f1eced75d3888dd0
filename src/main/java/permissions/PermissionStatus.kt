/*
 * Tracks a permission row from off, through enabling, to on.
 */
package permissions

enum class PermissionStatus {
    DISABLED,

    ENABLING,

    ENABLED
}
