/*
 * Wraps the system vibrator, looked up once at construction, to play a short click; if the service
 * is missing or the lookup fails, vibrate does nothing.
 */
package app.util2

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

// Helper class to expose low-level vibration
class VibratorHelper(context: Context) {
    val vibrator: Vibrator? = try {
        context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
    } catch (_: Exception) {
        null
    }

    fun vibrate() {
        val vib = vibrator
        // From Android 10 the predefined click effect is used; older versions get a 30 ms one-shot
        // at default amplitude.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            vib?.let {
                // Devices without vibration hardware are skipped silently.
                if (it.hasVibrator()) {
                    it.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK))
                }
            }
        } else {
            @Suppress("DEPRECATION")
            vib?.let {
                if (it.hasVibrator()) {
                    it.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE))
                }
            }
        }
    }
}
