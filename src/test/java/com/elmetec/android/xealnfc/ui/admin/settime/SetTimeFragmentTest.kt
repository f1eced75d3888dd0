package com.elmetec.android.xealnfc.ui.admin.settime

import android.nfc.Tag
import android.os.Bundle
import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.di3.AppComponent
import app.model.UserEntity
import app.model.UserTokenForChargerEntity
import app.ui.binding.AbstractPriceBinding
import charger.standin.NfcChargerStandIn
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.StandInIsoDep
import com.elmetec.android.xealnfc.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import settime.SetTimeViewModel

/** Job 51: the set-time button and a tap of the charger set the charger's clock to the phone's time. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
class SetTimeFragmentTest {

    @Test
    fun setTimeWritesThePhonesClockToTheCharger() {
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        val charger = NfcChargerStandIn(chargerId = "XC000000000051").also { StandInIsoDep.charger = it }
        val prefs = component.preferencesHelperSecondProvider.get()
        prefs.sharedPreferences.edit().putBoolean(prefs.adminNfcActionsEnabledKey, true).commit()
        runBlocking {
            component.getUserDao().updateUser(UserEntity(1, "u1", "a@example.com", "Ada", "Lee", "", false, 2, true))
            component.getPubKeyDao().insertToken(UserTokenForChargerEntity(1, "u1", "XC000000000051", payload = byteArrayOf(5)))
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.setTimeFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as SetTimeFragment
        val viewModel = ViewModelProvider(fragment)[SetTimeViewModel::class.java]
        val binding = DataBindingUtil.findBinding<AbstractPriceBinding>(fragment.requireView())!!
        val nfcState = component.executorEventBusProvider.get().nfcState
        val listeners = nfcState.subscriptionCount.value
        val before = System.currentTimeMillis() / 1000

        binding.secondaryButton.performClick()
        var tapped = false
        val end = System.currentTimeMillis() + 20_000
        while (charger.timestamp == 0L && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!tapped && nfcState.subscriptionCount.value > listeners) {
                val create = Tag::class.java.methods.first { it.name == "createMockTag" }
                val args = arrayOf<Any>(byteArrayOf(1, 2, 3, 4), intArrayOf(3), arrayOf(Bundle()), 0L)
                component.nfcServiceProvider.get().onTagDiscovered(create.invoke(null, *args.copyOf(create.parameterCount)) as Tag)
                tapped = true
            }
            Thread.sleep(10)
        }

        assertTrue("charger clock ${charger.timestamp}", charger.timestamp in before..(System.currentTimeMillis() / 1000 + 1))
        assertTrue(viewModel.failReason.value == null)
    }
}
