/*
 * Registers battery saver state as a Mixpanel super property at startup, so it is attached to
 * later tracked events.
 */
package app.initializers

import com.mixpanel.android.mpmetrics.MixpanelAPI

import com.elmetec.android.xealnfc.NFCApplication

import android.os.PowerManager

import androidx.core.content.ContextCompat

import org.json.JSONObject

class BatteryInitializer(private val mixpanel: MixpanelAPI) : AppInitializer {
    override fun initialize(application: NFCApplication) {
        val pm = ContextCompat.getSystemService(application, PowerManager::class.java)
        // If no PowerManager is available, nothing is registered; the value is read once and not
        // updated later.
        if(pm != null) {
            mixpanel.registerSuperProperties(JSONObject().apply {
                put("Battery Saver", pm.isPowerSaveMode)
            })
        }
    }
}
