/*
 * Lists which permission disclosure is visible; NONE means none is drawn.
 */
package permissions

enum class DisclosureState {
    LOCATION_DISCLOSURE_VISIBLE,
    BACKGROUND_LOCATION_DISCLOSURE_VISIBLE,
    BLUETOOTH_DISCLOSURE_VISIBLE,
    NOTIFICATION_DISCLOSURE_VISIBLE,
    NONE
}
