package com.elmetec.android.xealnfc.ui.home

import android.Manifest
import android.bluetooth.BluetoothManager
import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.elmetec.android.xealnfc.tapShown
import java.time.Duration
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.ble.home.BleHomeFragment
import app.ble.home.EndSessionCoroutine
import app.ble.home.ReturnHomeInCurrentlyChargingAction
import app.ble.home.StartChargeUiState
import app.di3.AppComponent
import charger.standin.BleFrameStandIn
import charger.standin.BlePeripheralStandIn
import charger.standin.NfcChargerStandIn
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.turnUntil
import com.elmetec.android.xealnfc.service.ble.KablePeripheralShadow
import com.elmetec.android.xealnfc.service.ble.advertising
import com.elmetec.android.xealnfc.service.ble.readyToScan
import com.elmetec.android.xealnfc.service.openScreen
import com.elmetec.android.xealnfc.ui.login.LoginFragment
import com.elmetec.android.xealnfc.ui.main.MainActivity
import com.google.gson.JsonObject
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.backend.BackendStandIn
import ui.base.UiText

/** The driver (with a card on the backend when [withCard]) signs in on the login screen beside [charger], which the backend lists; the home opens after it. */
internal fun signInBeside(backend: BackendStandIn, charger: NfcChargerStandIn, peripheral: BlePeripheralStandIn, withCard: Boolean): BleHomeFragment {
    val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
    component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
    KablePeripheralShadow.chargersInRange[peripheral.identifier] = peripheral
    val user = backend.addUser("driver@example.com", "secret1", userType = 1)
    backend.addCharger(charger.chargerId, "Bay", perUnit = charger.pricePerKwh, unit = if (charger.priceUnit == 0) "PER_HOUR" else "PER_KWH") // priced as the charger is
    if (withCard) backend.cards[user.userId] = CopyOnWriteArrayList(listOf(JsonObject().apply { addProperty("cardId", "card_1") }))
    readyToScan() // before the app starts: the home's scan, started at sign-in, is refused without the scan permission
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val login = activity.openScreen<LoginFragment>(R.id.login)
    login.requireView().findViewById<EditText>(R.id.login_email_edit_text).setText("driver@example.com")
    login.requireView().findViewById<EditText>(R.id.login_password_edit_text).setText("secret1")
    login.requireView().findViewById<android.view.View>(R.id.primary_button).performClick()
    var home: BleHomeFragment? = null
    turnUntil { home = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment
        ?.let { it.childFragmentManager.findFragmentByTag("BleHomeFragment") as BleHomeFragment? }; home != null }
    turnUntil { runBlocking { component.getPubKeyDao().findByChargerAndUser(charger.chargerId, user.userId) } != null } // the home's token sync
    return home!!
}

/** The BLE home starts a charge on the charger the driver stands at, shows it with its price and location, and ends it; left while it scans, it stops the scan. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.juul.kable"], shadows = [KablePeripheralShadow::class])
class ChargingFragmentTest {
    private val backend = BackendStandIn().start()
    private val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
    private val charger = NfcChargerStandIn(chargerId = "XC000000000024", pricePerKwh = 0.31, priceUnit = 2)
    private val peripheral = BlePeripheralStandIn(BleFrameStandIn(charger), identifier = "AA:BB:CC:DD:EE:24")

    @After
    fun stop() { backend.stop(); ViewRootForTest.onViewCreatedCallback = null; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }

    private fun signIn(withCard: Boolean) = signInBeside(backend, charger, peripheral, withCard)

    @Test
    fun aChargerNearbyStartsChargingWithItsPriceAndEnds() {
        backend.locations["loc-1"] = JsonObject().apply { addProperty("locationId", "loc-1"); addProperty("name", "Depot") } // the charger's location
        val home = signIn(withCard = true)
        val viewModel = home.homeViewModel
        advertising(peripheral) { turnUntil { viewModel.chargingSession.value != null } }
        assertEquals(StartChargeUiState.CURRENTLY_CHARGING, viewModel.publicUiState.value.uiState)
        assertTrue(charger.charging)
        assertEquals(1, backend.sessions.size) // the start reported
        assertTrue(viewModel.chargingSession.value!!.toString(), viewModel.chargingSession.value!!.rate.value.startsWith("0.31 per kWh")) // the price with its unit
        assertEquals(UiText.TextValue("Depot"), viewModel.chargingSession.value!!.locationName) // the card's location, by its name

        // Stop Charging, then confirm the end of the session
        runBlocking { ReturnHomeInCurrentlyChargingAction(viewModel)() }
        EndSessionCoroutine(viewModel).run()
        turnUntil { backend.sessions.size == 2 && viewModel.publicUiState.value.uiState == StartChargeUiState.TAP_TO_START }
        assertEquals(StartChargeUiState.TAP_TO_START, viewModel.publicUiState.value.uiState)
        assertEquals(charger.chargerId, backend.sessions.last().get("chargerId")?.asString)
    }

    @Test
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun afterAChargeTheBackgroundLocationDisclosureAsksForThePermission() {
        val roots = mutableListOf<ViewRootForTest>().also { shown -> ViewRootForTest.onViewCreatedCallback = { shown.add(it) } }
        val home = signIn(withCard = true)
        val viewModel = home.homeViewModel
        advertising(peripheral) { turnUntil { viewModel.chargingSession.value != null } }
        runBlocking { ReturnHomeInCurrentlyChargingAction(viewModel)() }
        EndSessionCoroutine(viewModel).run() // back on the start prompt, without background location
        fun allow() = roots.filter { it.view.isAttachedToWindow }.onEach { it.measureAndLayoutForTest() }.firstNotNullOfOrNull { root ->
            root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == "Allow" }?.let { root.view.rootView to it } }
        turnUntil { allow() != null }
        val (window, button) = allow() ?: error("the background location disclosure is not shown")
        tapShown(window, button, "Allow")
        turnUntil { !viewModel.publicUiState.value.showBackgroundLocationDisclosure }
        assertEquals(listOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), shadowOf(home.requireActivity()).lastRequestedPermission?.requestedPermissions?.toList())
        assertFalse(viewModel.publicUiState.value.showBackgroundLocationDisclosure)
    }

    @Test
    fun aDriverWithoutPaymentMethodIsAskedForOneAndNoChargeStarts() {
        val home = signIn(withCard = false)
        advertising(peripheral) { turnUntil { home.dialog?.isShowing == true } }
        assertEquals(1, home.homeViewModel.publicUiState.value.errorExtras?.getInt("payment_error"))
        assertFalse(charger.charging)
    }

    @Test
    fun leavingTheHomeWhileItScansStopsThePlatformScan() {
        val home = signIn(withCard = true)
        advertising(peripheral) {
            val scans = shadowOf(RuntimeEnvironment.getApplication().getSystemService(BluetoothManager::class.java).adapter.bluetoothLeScanner)
            turnUntil { scans.scanCallbacks.isNotEmpty() }
            assertTrue("the home's scan did not start", scans.scanCallbacks.isNotEmpty())
            (home.requireActivity() as MainActivity).navController.navigate(R.id.ui_user_profile) // before the charger's third advertisement picks it
            turnUntil { scans.scanCallbacks.isEmpty() }
            assertEquals(StartChargeUiState.SCANNING, home.homeViewModel.publicUiState.value.uiState)
            assertTrue(scans.scanCallbacks.isEmpty())
        }
    }
}
