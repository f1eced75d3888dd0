package com.elmetec.android.xealnfc.ui.admin.reboot

import android.nfc.Tag
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.di3.AppComponent
import app.model.UserEntity
import app.model.UserTokenForChargerEntity
import app.reboot.RebootViewModel
import charger.standin.NfcChargerStandIn
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.StandInIsoDep
import com.elmetec.android.xealnfc.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 50: on the reboot screen, Reboot and a tap of the charger reset it; the screen shows the reset was accepted. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
class RebootFragmentTest {

    @Test
    fun rebootResetsTheTappedCharger() {
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        val charger = NfcChargerStandIn(chargerId = "XC000000000050").also { StandInIsoDep.charger = it }
        val prefs = component.preferencesHelperSecondProvider.get()
        prefs.sharedPreferences.edit().putBoolean(prefs.adminNfcActionsEnabledKey, true).commit()
        runBlocking {
            component.getUserDao().updateUser(UserEntity(1, "u1", "a@example.com", "Ada", "Lee", "", false, 2, true))
            component.getPubKeyDao().insertToken(UserTokenForChargerEntity(1, "u1", "XC000000000050", payload = byteArrayOf(5)))
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.rebootFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as RebootFragment
        val viewModel = ViewModelProvider(fragment)[RebootViewModel::class.java]

        // The screen itself listens to the NFC state (for a cancel); the tap comes once the scenario waits for the tag too.
        val nfcState = component.executorEventBusProvider.get().nfcState
        val listeners = nfcState.subscriptionCount.value
        viewModel.onRebootClick()
        var tapped = false
        val end = System.currentTimeMillis() + 20_000
        while (!viewModel.isLoading.value && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!tapped && nfcState.subscriptionCount.value > listeners) {
                val create = Tag::class.java.methods.first { it.name == "createMockTag" }
                val args = arrayOf<Any>(byteArrayOf(1, 2, 3, 4), intArrayOf(3), arrayOf(Bundle()), 0L)
                component.nfcServiceProvider.get().onTagDiscovered(create.invoke(null, *args.copyOf(create.parameterCount)) as Tag)
                tapped = true
            }
            Thread.sleep(10)
        }

        assertEquals(1, charger.resetCount)
        assertTrue(viewModel.isLoading.value)
    }
}
