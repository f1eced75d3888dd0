/*
 * Answers connectivity questions from the active network's capabilities, fetching
 * ConnectivityManager again on each call. The internet check demands both internet and validated
 * capabilities, and only on cellular, Wi-Fi or Wi-Fi Aware transports. The cellular check looks at
 * the transport alone.
 */
package app.util2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.di3.BaseApplication

class NetworkConnectionCheck(val context: BaseApplication) {

    fun isInternetAvailable(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.getActiveNetwork()
        // No active network, or no capabilities for it, counts as offline.
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false

        // Validated means the system confirmed the network really reaches the internet, so a
        // captive portal reads as unavailable; other transports, such as Ethernet, return false.
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ->
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ->
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE) ->
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            else -> false
        }

    }
     /**
      * Returns true when the active network is cellular, false when it is not or there is none,
      * and null only if the query throws.
      */
     fun isCellularConnected() :Boolean?{

        // Comprobación de tipo de conexión
        try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = cm.activeNetwork
            val caps = cm.getNetworkCapabilities(network)

            return  caps?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
        }catch (e:Exception){
            return null
        }


    }

}
