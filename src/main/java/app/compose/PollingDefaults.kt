/*
 * Holds two fixed float spacing values: the smaller is 8 and the larger is 12.
 */
package app.compose

object PollingDefaults {
    val spacingSmall = 8.0f
    val spacingLarge = 12.0f

}
