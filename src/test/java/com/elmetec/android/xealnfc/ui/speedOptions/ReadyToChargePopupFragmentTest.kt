package com.elmetec.android.xealnfc.ui.speedOptions

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.di3.AppComponent
import app.model.UserTokenForChargerEntity
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.signInWithTokenFor
import com.elmetec.android.xealnfc.ui.main.MainActivity
import com.elmetec.android.xealnfc.waitFor
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The popup lists the charger's speed options, selects the first one that can be had (an unavailable boost is
 * passed over), and "charge now" sends that option on the session events and closes the popup.
 */
@OptIn(ExperimentalCoroutinesApi::class, kotlinx.coroutines.DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class ReadyToChargePopupFragmentTest {
    @Test
    fun chargeNowSendsTheSelectedOption() {
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        component.signInWithTokenFor(null)
        runBlocking {
            component.getPubKeyDao().insertToken(UserTokenForChargerEntity(1, "u1", "CH1", optionId = "boost", optionAmperage = 32.0,
                optionName = "Boost", rateMultiplier = 2.0, optionBoost = true, optionBoostAvailable = false))
            component.getPubKeyDao().insertToken(UserTokenForChargerEntity(2, "u1", "CH1", optionId = "standard", optionAmperage = 16.0,
                optionName = "Standard", rateMultiplier = 1.0))
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val sent = GlobalScope.async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { component.eventBusProvider.get().sessionEvents.first() }
        activity.navController.navigate(R.id.readyToChargePopupFragment,
            bundleOf(ReadyToChargePopupFragment.ARG_CHARGER_ID to "CH1", ReadyToChargePopupFragment.ARG_PRICE to 0.3))
        shadowOf(Looper.getMainLooper()).idle()
        val popup = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<ReadyToChargePopupFragment>().single()
        val list = popup.requireView().findViewById<RecyclerView>(R.id.item_list)
        waitFor { list.childCount == 2 && (list.getChildAt(1) as TextView).isSelected }
        assertEquals(listOf("Boost", "Standard"), (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })
        assertTrue((list.getChildAt(1) as TextView).isSelected)
        popup.requireView().findViewById<Button>(R.id.ready_to_charge_now).performClick()
        waitFor { sent.isCompleted && !popup.isAdded }
        assertEquals("standard", sent.getCompleted())
        assertTrue(!popup.isAdded)
    }
}
