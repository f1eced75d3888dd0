package com.elmetec.android.xealnfc

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsNode
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.ui.binding.BaseDetailBinding2
import com.elmetec.android.xealnfc.ui.main.MainActivity
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

// Steps the screen tests share.

/** Turns the main looper every 50 ms until [condition] holds, for at most 5 s. */
fun waitFor(condition: () -> Boolean) = repeat(100) { if (!condition()) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }

/** Turns the main looper one task at a time until [done], for at most 60 s of real time: for screens whose spinners never let it idle. */
fun turnUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 60_000
    while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).runOneTask(); Thread.sleep(5) }
}

/**
 * Taps [node], the row [name], as a finger does: touch events on [window] at the middle of where it is shown. A row of
 * no size on screen takes no tap.
 */
fun tapShown(window: View, node: SemanticsNode, name: String) = tapShown(window, node.boundsInWindow, name)

/** Taps [view], the control [name], as a finger does: touch events on its window at its middle (a disabled control takes none). */
fun tapShown(view: View, name: String) {
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    tapShown(view.rootView, Rect(at[0].toFloat(), at[1].toFloat(), (at[0] + view.width).toFloat(), (at[1] + view.height).toFloat()), name)
}

private fun tapShown(window: View, shown: Rect, name: String) {
    assertTrue("$name is not shown: $shown", shown.width > 0f && shown.height > 0f)
    val time = SystemClock.uptimeMillis()
    window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, shown.center.x, shown.center.y, 0))
    window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, shown.center.x, shown.center.y, 0))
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
