package app.util2

import android.annotation.SuppressLint
import android.location.Location
import kotlinx.coroutines.tasks.await

/**
 * The device's last known location from the fused provider, or null when there is none or it
 * can't be read (no permission, no services).
 */
@SuppressLint("MissingPermission")
suspend fun LocationProvider.getLocation(): Location? =
    try {
        _client.lastLocation.await()
    } catch (e: Exception) {
        null
    }

suspend fun LocationProvider.getLastLocation(): Location? = getLocation()
