package app.main

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.di3.BaseApplication
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Offline mode, started by MainActivityViewModel when there is no internet: the app keeps working
 * on what it has stored, and this waits for a network with validated internet to come back. Then
 * it hands true to [execute]'s onResult (FragmentActions kind 16: the view model reloads its data).
 * The wait runs in the caller's scope, so it ends with the view model.
 */
class OfflineModeUseCase @Inject constructor(private val application: BaseApplication) {

    fun execute(params: Unit, scope: CoroutineScope, onResult: (Boolean) -> Any?) {
        scope.launch { onResult(awaitInternet()) }
    }

    private suspend fun awaitInternet(): Boolean = suspendCancellableCoroutine { continuation ->
        val connectivityManager = application.getSystemService(ConnectivityManager::class.java)
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                // Same rule as NetworkConnectionCheck: internet and validated.
                if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) &&
                    continuation.isActive
                ) {
                    connectivityManager.unregisterNetworkCallback(this)
                    continuation.resume(true)
                }
            }
        }
        connectivityManager.registerDefaultNetworkCallback(callback)
        continuation.invokeOnCancellation { connectivityManager.unregisterNetworkCallback(callback) }
    }
}
