/*
 * Lists the two alert kinds on which ChargerStatusViewModel switches its title, message and action
 * button.
 */
package app.alert2

enum class ChargerStatus {
    ALERT_NFC,
    ALERT_FEE
}
