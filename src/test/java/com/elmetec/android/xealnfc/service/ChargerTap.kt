package com.elmetec.android.xealnfc.service

import android.nfc.Tag
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import app.di3.AppComponent
import app.model.UserEntity
import app.model.UserTokenForChargerEntity
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.turnUntil
import com.elmetec.android.xealnfc.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

// Steps the NFC charger tests share: the signed-in user's token for a charger, a tap of the charger, a screen of the shell.

fun AppComponent.signInWithTokenFor(chargerId: String?, payload: ByteArray = byteArrayOf(5), userType: Int = 2) = runBlocking {
    getUserDao().updateUser(UserEntity(1, "u1", "a@example.com", "Ada", "Lee", "", false, userType, true))
    if (chargerId != null) getPubKeyDao().insertToken(UserTokenForChargerEntity(1, "u1", chargerId, payload = payload))
}

fun AppComponent.tapCharger() {
    val create = Tag::class.java.methods.first { it.name == "createMockTag" }
    val args = arrayOf<Any>(byteArrayOf(1, 2, 3, 4), intArrayOf(3 /* ISO-DEP */), arrayOf(Bundle()), 0L)
    nfcServiceProvider.get().onTagDiscovered(create.invoke(null, *args.copyOf(create.parameterCount)) as Tag)
}

/**
 * Runs [action], then turns the main looper one task at a time until [done] (at most 60 s; the scan screen a scenario
 * opens never lets the looper idle), tapping the charger once the scenario waits for the tag: once more collectors watch the NFC state than before [action] (a screen may already watch it for a cancel),
 * besides the [screenWatchers] that [action] starts itself (a screen opened by it that watches for a cancel).
 */
fun AppComponent.tapChargerWhenAwaited(action: () -> Unit, screenWatchers: Int = 0, done: () -> Boolean) {
    val nfcState = executorEventBusProvider.get().nfcState
    val listeners = nfcState.subscriptionCount.value
    action()
    var tapped = false
    turnUntil {
        if (!tapped && nfcState.subscriptionCount.value > listeners + screenWatchers) { tapCharger(); tapped = true }
        done()
    }
}

/** Navigates the shell to [destination] (with [args]) and returns the screen shown there. */
inline fun <reified F : Fragment> MainActivity.openScreen(destination: Int, args: Bundle? = null): F {
    navController.navigate(destination, args)
    shadowOf(Looper.getMainLooper()).idle()
    return supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as F
}

/** Turns the main looper until the scan screen a scenario opened over the shell has left; true if it has. */
fun MainActivity.scanScreenLeft(): Boolean {
    turnUntil { navController.currentDestination?.id != R.id.scanFragment }
    return navController.currentDestination?.id != R.id.scanFragment
}
