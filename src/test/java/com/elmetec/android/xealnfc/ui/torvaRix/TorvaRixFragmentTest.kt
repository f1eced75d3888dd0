package com.elmetec.android.xealnfc.ui.torvaRix

import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import app.ble.home.EndSessionCoroutine
import app.ble.home.ReturnHomeInCurrentlyChargingAction
import charger.standin.BleFrameStandIn
import charger.standin.BlePeripheralStandIn
import charger.standin.NfcChargerStandIn
import kotlinx.coroutines.runBlocking
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.turnUntil
import com.elmetec.android.xealnfc.service.ble.KablePeripheralShadow
import com.elmetec.android.xealnfc.service.ble.advertising
import com.elmetec.android.xealnfc.ui.home.signInBeside
import com.elmetec.android.xealnfc.ui.main.MainActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.backend.BackendStandIn
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The charge history screen, opened from the profile, pages the driver's sessions from the backend into its list; a row opens its detail
 * with its amounts and address, and a session charged in the app is priced as its charger and paid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.juul.kable"], shadows = [KablePeripheralShadow::class])
class TorvaRixFragmentTest {
    private val backend = BackendStandIn().start()

    private val composeRoots = mutableListOf<ViewRootForTest>()

    /** Compose's dispatcher is shared by the tests of this JVM: its frame, still waiting on the looper that the next test
     * starts empty, runs now, or no later test would see a screen recompose. */
    @After
    fun stop() { backend.stop(); ViewRootForTest.onViewCreatedCallback = null; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }

    private fun shownText(text: String) = shownTexts().any { it == text }
    private fun shownTexts() = composeRoots.filter { (it as android.view.View).isAttachedToWindow }.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
        .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Opens the profile tab, then taps its Charge history row. */
    private fun openHistory(activity: MainActivity) {
        activity.navController.navigate(R.id.ui_user_profile)
        val history = { composeRoots.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }.firstOrNull { node -> node.config.getOrNull(SemanticsActions.OnClick) != null &&
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == activity.getString(R.string.menu_charge_history) } == true } }
        turnUntil { history() != null }
        history()!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun transaction(id: String, charger: String): JsonObject = JsonParser.parseString(
        """{"transactionId":"$id","chargerName":"$charger","status":"PAID",
           "location":{"name":"Depot","unit":"PER_KWH","perUnit":0.3,"level":"L2"},
           "payment":{"type":"card","details":{"last4":"4242","brand":"visa"},"totalCost":4.5},
           "address":{"addressLine1":"1 Main St","city":"Makati","state":"NCR","zipCode":"1200"},
           "session":{"co2":1.0,"kwhConsumed":15.0,"chargingStartedAt":1700000000000,"chargingEndedAt":1700003600000}}"""
    ).asJsonObject

    @Test
    fun historyListsTheSessionsTheBackendHolds() {
        ViewRootForTest.onViewCreatedCallback = { composeRoots.add(it) }
        val charger = NfcChargerStandIn(chargerId = "XC000000000028", pricePerKwh = 3600.0, priceUnit = 0) // priced per hour
        val peripheral = BlePeripheralStandIn(BleFrameStandIn(charger), identifier = "AA:BB:CC:DD:EE:28")
        val home = signInBeside(backend, charger, peripheral, withCard = true)
        backend.transactions[backend.users.values.single().userId] = CopyOnWriteArrayList(listOf(transaction("t1", "Bay 1"))) // one the backend held before
        advertising(peripheral) { turnUntil { home.homeViewModel.chargingSession.value != null } } // a session charged at the BLE home
        runBlocking { ReturnHomeInCurrentlyChargingAction(home.homeViewModel)() } // Stop Charging, then confirm the end of the session
        EndSessionCoroutine(home.homeViewModel).run()
        turnUntil { backend.sessions.size == 2 }

        val activity = home.requireActivity() as MainActivity
        openHistory(activity)
        var list: RecyclerView? = null
        val listed = { turnUntil {
            list = activity.findViewById<android.view.View>(R.id.nav_host_fragment)?.let { findList(it) }
            list?.adapter?.itemCount == 2 && list?.childCount == 2
        } }
        listed()
        assertEquals(R.id.ui_user_sessions, activity.navController.currentDestination?.id)
        assertEquals(2, list!!.adapter!!.itemCount)
        val firstRow = list!!.getChildAt(0) as android.view.ViewGroup
        assertEquals("Bay 1", (firstRow.getChildAt(0) as android.widget.TextView).text.toString())

        firstRow.performClick() // its detail, from the stored page
        turnUntil { activity.navController.currentDestination?.id == R.id.torvaRixDetailFragment && shownText("Bay 1") }
        assertTrue(shownText("Bay 1"))
        assertTrue(shownText("₱4.50")) // the total, formatted
        assertTrue(shownText("1 Main St, Makati, NCR 1200"))
        assertTrue(shownText("Paid")) // the payment status in words

        activity.onBackPressedDispatcher.onBackPressed() // the session charged: its hours at its charger's price, paid with the driver's card
        listed()
        list!!.getChildAt(1).performClick()
        turnUntil { activity.navController.currentDestination?.id == R.id.torvaRixDetailFragment && shownText("Bay") }
        assertTrue(shownTexts().any { it.endsWith(" at 3600.00 per hour") })
        assertTrue(shownText("Paid"))
        val total = backend.transactions.values.single()[1].getAsJsonObject("payment")["totalCost"].asDouble
        assertTrue(total > 0)
        assertTrue(shownText("₱%.2f".format(total)))
    }

    @Test
    fun aSessionWithoutAFirstAddressLineShowsTheRestOfItsAddress() {
        ViewRootForTest.onViewCreatedCallback = { composeRoots.add(it) }
        val charger = NfcChargerStandIn(chargerId = "XC000000000029")
        val home = signInBeside(backend, charger, BlePeripheralStandIn(BleFrameStandIn(charger)), withCard = true)
        val held = transaction("t1", "Bay 1").apply { getAsJsonObject("address").remove("addressLine1") }
        backend.transactions[backend.users.values.single().userId] = CopyOnWriteArrayList(listOf(held))
        val activity = home.requireActivity() as MainActivity
        openHistory(activity)
        var list: RecyclerView? = null
        turnUntil { list = activity.findViewById<android.view.View>(R.id.nav_host_fragment)?.let { findList(it) }; list?.childCount == 1 }
        list!!.getChildAt(0).performClick()
        turnUntil { activity.navController.currentDestination?.id == R.id.torvaRixDetailFragment && shownText("Bay 1") }
        assertTrue(shownTexts().toString(), shownText(", Makati, NCR 1200"))
    }

    private fun findList(view: android.view.View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }
}
