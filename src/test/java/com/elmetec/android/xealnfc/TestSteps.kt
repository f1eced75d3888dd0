package com.elmetec.android.xealnfc

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.ui.binding.BaseDetailBinding2
import com.elmetec.android.xealnfc.ui.main.MainActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

// Steps the screen tests share.

/** Turns the main looper every 50 ms until [condition] holds, for at most 5 s. */
fun waitFor(condition: () -> Boolean) = repeat(100) { if (!condition()) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }

/** Turns the main looper one task at a time until [done], for at most 30 s: for screens whose spinners never let it idle. */
fun turnUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).runOneTask(); Thread.sleep(5) }
}

/** The device has a validated Wi-Fi network. */
fun online() {
    val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
}

/** The binding of the screen the activity shows. */
fun <T : ViewDataBinding> MainActivity.shownBinding(): T = DataBindingUtil.getBinding(
    supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!.requireView())!!

/** A signed-out start: waits for the logged-out screen the app opens by itself, then taps [button] on it. */
fun MainActivity.tapOnLoggedOut(button: (BaseDetailBinding2) -> View) {
    shadowOf(Looper.getMainLooper()).idle()
    waitFor { navController.currentDestination?.id == R.id.onboarding }
    button(shownBinding()).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}
