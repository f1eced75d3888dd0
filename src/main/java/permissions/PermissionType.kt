/*
 * Names the five permission kinds, each pulsing its own disclosure flag.
 */
package permissions

enum class PermissionType {
    NOTIFICATION,
    LOCATION,
    BACKGROUND_LOCATION,
    BLUETOOTH,
    NFC
}
