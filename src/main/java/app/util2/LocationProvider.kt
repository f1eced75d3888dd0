/*
 * Keeps the application object and creates a fused location provider client for it on first
 * access, reusing that client afterwards.
 */
package app.util2

import android.annotation.SuppressLint
import app.di3.BaseApplication
import com.google.android.gms.location.LocationServices

@SuppressLint("MissingPermission")
class LocationProvider(val client: BaseApplication) {

    val _client by lazy { LocationServices.getFusedLocationProviderClient(client) }

}
