package com.elmetec.android.xealnfc.ui.admin

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import com.elmetec.android.xealnfc.ui.admin.installation.NfcChargerPhotoFragment
import java.io.File
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ListView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import app.di3.AppComponent
import app.installation.coroutines.NfcInstallationViewModel
import app.model.UserEntity
import app.provider2.ChargerListAdapter
import charger.standin.NfcChargerStandIn
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.StandInIsoDep
import com.elmetec.android.xealnfc.service.scanScreenLeft
import com.elmetec.android.xealnfc.service.tapChargerWhenAwaited
import com.elmetec.android.xealnfc.online
import com.elmetec.android.xealnfc.tapShown
import com.elmetec.android.xealnfc.turnUntil
import com.elmetec.android.xealnfc.waitFor
import com.elmetec.android.xealnfc.ui.admin.installation.NfcInstallationFragment
import com.elmetec.android.xealnfc.ui.admin.locationSelection.LocationSelectionFragment
import com.elmetec.android.xealnfc.ui.admin.nfcmodulesetup.NfcModuleSetupFragment
import com.elmetec.android.xealnfc.ui.admin.reboot.RebootFragment
import com.elmetec.android.xealnfc.ui.admin.installation.comissioning.NfcCommissioningFragment
import com.elmetec.android.xealnfc.ui.main.MainActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import app.cyleria.NfcModuleSetupViewModel
import app.reboot.RebootViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import locationselection.LocationSelectionViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowListPopupWindow
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.backend.BackendStandIn

/** An admin signed in from the start reaches the admin tools and each admin screen by tapping. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
class AdminWayInTest {
    private val backend = BackendStandIn().start()
    private val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent

    private val composeRoots = mutableListOf<ViewRootForTest>()

    @After
    fun stop() { backend.stop(); ViewRootForTest.onViewCreatedCallback = null }

    /** The Compose node shown with the test tag or text [label]. */
    private fun node(label: String) = composeRoots.filter { it.view.isAttachedToWindow }.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
        .firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == label || it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == label }

    private fun tap(label: String) = node(label)!!.config[SemanticsActions.OnClick].action!!.invoke()

    /** An admin signed in against the backend stand-in, with two locations made there before; the app started. */
    private fun adminAtHome(): MainActivity {
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
        val admin = backend.addUser("admin@example.com", "secret1", userType = 2)
        listOf("L1" to "Depot", "L2" to "Garage").forEach { (id, name) ->
            backend.locations[id] = JsonObject().apply { addProperty("locationId", id); addProperty("name", name); addProperty("address", "$name St") }
        }
        val (access, refresh) = backend.issueTokens(admin.userId)
        component.tokenHelperProvider.get().save(access, refresh)
        runBlocking { component.getUserDao().updateUser(UserEntity(1, admin.userId, admin.email, "Ada", "Lee", "", false, 2, true)) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the home the start opens goes on to the admin tools
        turnUntil { activity.navController.currentDestination?.id == R.id.action_main_app_nav }
        return activity
    }

    /** Taps the row [qaId] of the list the current screen shows, and turns the looper until [destination] shows. */
    private fun MainActivity.tapRow(qaId: Int, destination: Int): Int? {
        fun View.list(): ListView? = this as? ListView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).list() } }
        val shownList = { supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment?.view?.list() }
        val rowOf = { list: ListView? -> (0 until (list?.adapter?.count ?: 0)).firstOrNull { (list!!.adapter.getItem(it) as ChargerListAdapter.ProfileItemModel).qaId == qaId } }
        turnUntil { rowOf(shownList()) != null }
        val list = shownList()!!
        val row = rowOf(list)!!
        list.performItemClick(list.adapter.getView(row, null, list), row, row.toLong())
        turnUntil { navController.currentDestination?.id == destination }
        return navController.currentDestination?.id
    }

    /** From the admin tools through advanced manage to replace charger: the location screen's view model once both locations show. */
    private fun MainActivity.replaceChargerLocations(): LocationSelectionViewModel {
        tapRow(R.id.manage_charger_advanced, R.id.advancedManageChargerFragment)
        tapRow(R.id.replace_charger, R.id.locationSelectionFragment)
        val screen = { supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment }
        turnUntil { screen() is LocationSelectionFragment }
        val locations = ViewModelProvider(screen()!!)[LocationSelectionViewModel::class.java]
        turnUntil { locations.locationItems.value.size == 2 }
        return locations
    }

    @Test
    fun theHomeTabTakesAnAdminToTheAdminToolsWhoseRowsOpenEveryAdminScreen() {
        val activity = adminAtHome()
        assertEquals(R.id.action_main_app_nav, activity.navController.currentDestination?.id)

        val tools = listOf(R.id.rebootFragment, R.id.setTimeFragment, R.id.deviceScannerFragment, R.id.downloadLogsFragment,
            R.id.downloadLedgerFragment, R.id.lanvoVoDest, R.id.disconnectNfcModuleFragment, R.id.NorviRiaFragment)
        val advanced = listOf(R.id.ota_update to R.id.startTestPairingFragment, R.id.replace_charger to R.id.locationSelectionFragment,
            R.id.remote_unlock to R.id.locationSelectionFragment, R.id.standby_mode to R.id.connectionVersionFragment,
            R.id.staging_mode to R.id.nfcModuleSetupFragment)
        for (tool in tools) {
            assertEquals(tool, activity.tapRow(tool, tool))
            activity.navController.popBackStack(R.id.action_main_app_nav, false)
        }
        for ((row, screen) in advanced) {
            activity.tapRow(R.id.manage_charger_advanced, R.id.advancedManageChargerFragment)
            assertEquals(screen, activity.tapRow(row, screen))
            activity.navController.popBackStack(R.id.action_main_app_nav, false)
        }
    }

    /**
     * Replace charger picks a location (those made on the backend before login are listed), commissioning reads
     * the tapped charger, which the sync at sign-in stored as one of that location's, the installation screen saves it under a
     * new name typed in its field (its Continue, enabled for the known charger, takes a finger's tap) and goes on to
     * its photo, Back leaves the installation for commissioning, and its Upload button, shown once a
     * charger was set up there, sends the name and the photo and shows the upload's success. Offline the upload shows its
     * failure, whose Try again retries it once online; the success's Add another charger opens the location selection for
     * commissioning, whose rows are shown, and a tap on Garage opens commissioning there.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun replaceChargerInstallsTheTappedChargerAtThePickedLocationAndUploadSendsItsNameAndPhoto() {
        ViewRootForTest.onViewCreatedCallback = { composeRoots.add(it) }
        StandInIsoDep.charger = NfcChargerStandIn(chargerId = "XC000000000042")
        backend.addCharger("XC000000000042", "Bay 4", locationId = "L2")
        val prefs = component.preferencesHelperSecondProvider.get()
        prefs.sharedPreferences.edit().putBoolean(prefs.adminNfcActionsEnabledKey, true).commit()
        online()
        val activity = adminAtHome()
        turnUntil { runBlocking { component.getPubKeyDao().getTokenSnapshot() }.isNotEmpty() }
        val screen = { activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!! }
        val locations = activity.replaceChargerLocations()
        assertEquals(listOf("Depot", "Garage"), locations.locationItems.value.map { it.name })

        locations.onLocationClick("L2")
        turnUntil { screen() is NfcCommissioningFragment }
        turnUntil { node("CommissionChargersConnectButton") != null }
        component.tapChargerWhenAwaited({ tap("CommissionChargersConnectButton") }) { activity.navController.currentDestination?.id == R.id.nfcInstallationFragment }
        turnUntil { screen() is NfcInstallationFragment }
        val installation = ViewModelProvider(screen() as NfcInstallationFragment)[NfcInstallationViewModel::class.java]
        turnUntil { installation.chargerLabel.value == "XC000000000042 - Bay 4" }
        assertEquals("L2", installation.selectedLocationId)

        val form = (screen() as NfcInstallationFragment).requireView()
        form.findViewById<TextInputLayout>(R.id.edit_form_input_layout).editText!!.setText("Bay 2")
        val continueButton = ArrayList<View>().also { form.findViewsWithText(it, activity.getString(R.string.screen_continue), View.FIND_VIEWS_WITH_TEXT) }.single()
        turnUntil { continueButton.isEnabled }
        assertTrue("Continue is disabled for a charger known at the location", continueButton.isEnabled)
        tapShown(continueButton, "Continue")
        val saved = { runBlocking(Dispatchers.IO) { component.getDatabase().adminMoveChargerDao.getChargersByLocation("L2").map { it.chargerId to it.name } } }
        turnUntil { saved() == listOf("XC000000000042" to "Bay 2") }

        turnUntil { screen() is NfcChargerPhotoFragment }
        val photo = screen() as NfcChargerPhotoFragment
        photo.requireView().findViewById<View>(R.id.take_photo_button).performClick()
        val camera = shadowOf(activity).nextStartedActivityForResult
        val photoFile = File(photo.viewModel.pendingPhotoPath!!).apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null)
        photo.requireView().findViewById<View>(R.id.photo_continue_button).performClick()
        turnUntil { screen() is NfcInstallationFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        turnUntil { screen() is NfcCommissioningFragment }
        turnUntil { node("Upload data") != null }
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()) // offline
        tap("Upload data")
        turnUntil { node(activity.getString(R.string.charger_install_try_again)) != null }
        online()
        tap("ContinueButton") // Try again
        turnUntil { node(activity.getString(R.string.charger_successfully_added)) != null && backend.uploads["photo-XC000000000042"] != null }
        assertEquals(R.id.commissioningUploadFragment, activity.navController.currentDestination?.id)
        assertTrue(node(activity.getString(R.string.charger_successfully_added)) != null)
        assertEquals("Bay 2", backend.chargers["XC000000000042"]!!["name"].asString)
        assertTrue(String(backend.uploads["photo-XC000000000042"] ?: ByteArray(0), Charsets.ISO_8859_1).contains(photoFile.name))
        tap("ContinueButton") // Add another charger
        turnUntil { screen() is LocationSelectionFragment }
        val garage = { composeRoots.filter { it.view.isAttachedToWindow }.onEach { it.measureAndLayoutForTest() } // a drawn frame's layout
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
            .firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == "Garage" } } }
        turnUntil { garage() != null }
        tapShown(activity.window.decorView, garage()!!, "Garage")
        turnUntil { screen() is NfcCommissioningFragment }
        assertEquals("L2", activity.navController.currentBackStackEntry?.arguments?.getString("KEY_SELECTED_LOCATION_ID"))
    }

    /**
     * From the admin's way in: a finger tap on module setup's charger field lists the charger that the sync stored for the selected
     * location, a PIN sets up the tapped module, and Back on the result returns to the admin tools, whose rows still open.
     */
    @Test
    fun moduleSetupListsTheSyncedChargerOfTheSelectedLocationAndSendsThePin() {
        val charger = NfcChargerStandIn(chargerId = "XC000000000045").also { StandInIsoDep.charger = it }
        backend.addCharger(charger.chargerId, "Bay 1", locationId = "L1")
        val activity = adminAtHome()
        activity.tapRow(R.id.manage_charger_advanced, R.id.advancedManageChargerFragment)
        activity.tapRow(R.id.staging_mode, R.id.nfcModuleSetupFragment)
        val shown = { activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment }
        turnUntil { shown() is NfcModuleSetupFragment }
        val fragment = shown() as NfcModuleSetupFragment
        val viewModel = ViewModelProvider(fragment)[NfcModuleSetupViewModel::class.java]
        turnUntil { viewModel.setupResults.value?.size == 1 }
        val field = fragment.requireView().findViewById<AutoCompleteTextView>(R.id.dropdown_view)
        tapShown(field, "Charger")
        assertTrue("a tap on the charger field opens no list", field.isPopupShowing)
        val rows = ShadowListPopupWindow.getLatestListPopupWindow().listView!!
        rows.performItemClick(rows.adapter.getView(0, null, rows), 0, 0)
        assertEquals("Bay 1 - XC000000000045", field.text.toString())
        assertFalse(viewModel.isEnabled.get()!!)

        viewModel.nameText.set("4711")
        component.tapChargerWhenAwaited({ viewModel.onSubmitClick() }) { activity.navController.currentDestination?.id == R.id.nfcModuleSetupResultFragment }
        assertTrue(activity.scanScreenLeft())
        assertEquals("4711", charger.initialPassword?.let { String(it) })

        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(R.id.rebootFragment, activity.tapRow(R.id.rebootFragment, R.id.rebootFragment))
    }

    /**
     * From the admin's way in: leaving the quick report's scan before any charger is tapped, by Cancel and then by the Back
     * key (the activity's onBackPressed, which the platform calls for it at target 34), leaves the report for the admin tools, and
     * the app goes on with the looper turned until idle.
     */
    @Test
    fun cancellingTheQuickReportsScanReturnsToTheAdminTools() {
        ViewRootForTest.onViewCreatedCallback = { composeRoots.add(it) }
        val prefs = component.preferencesHelperSecondProvider.get()
        prefs.sharedPreferences.edit().putBoolean(prefs.adminNfcActionsEnabledKey, true).commit()
        val activity = adminAtHome()
        for (leave in listOf({ tap(activity.getString(R.string.action_cancel)) }, { activity.onBackPressed() })) {
            activity.tapRow(R.id.NorviRiaFragment, R.id.scanFragment)
            turnUntil { node(activity.getString(R.string.action_cancel)) != null }
            leave()
            waitFor { activity.navController.currentDestination?.id == R.id.action_main_app_nav }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31)) // 31 s on: the delays the looper holds run (the scan's 30 s wait ended with the cancel)
            assertEquals(R.id.action_main_app_nav, activity.navController.currentDestination?.id)
        }
    }

    /** From the admin's way in, with the charger token the app's own sync stored at sign-in: reboot resets the tapped charger. */
    @Test
    fun rebootFromTheAdminToolsResetsTheTappedChargerWithTheSyncedToken() {
        val charger = NfcChargerStandIn(chargerId = "XC000000000050").also { StandInIsoDep.charger = it }
        backend.addCharger(charger.chargerId, "Bay 5", locationId = "L1")
        val prefs = component.preferencesHelperSecondProvider.get()
        prefs.sharedPreferences.edit().putBoolean(prefs.adminNfcActionsEnabledKey, true).commit()
        val activity = adminAtHome()
        turnUntil { runBlocking { component.getPubKeyDao().getTokenSnapshot() }.isNotEmpty() }
        activity.tapRow(R.id.rebootFragment, R.id.rebootFragment)
        val screen = { activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!! }
        turnUntil { screen() is RebootFragment }
        val reboot = ViewModelProvider(screen())[RebootViewModel::class.java]

        component.tapChargerWhenAwaited({ reboot.onRebootClick() }) { reboot.isLoading.value }
        assertTrue(activity.scanScreenLeft())
        assertEquals("reboot failure: ${reboot.failures.value?.message}", 1, charger.resetCount)
    }

    /** With the sync at the start: a location the admin picked and the backend then deleted gives way to the first one. */
    @Test
    fun aPickedLocationDeletedOnTheBackendLeavesTheFirstLocationSelectedAtTheNextStart() {
        val activity = adminAtHome()
        val screen = { activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!! }
        val locations = activity.replaceChargerLocations()
        locations.onLocationClick("L2")
        turnUntil { screen() is NfcCommissioningFragment }
        val selected = { runBlocking(Dispatchers.IO) { component.getDatabase().adminMultiLocationDao.getSelectedLocation(component.getUserDao().getUser()!!.userId)?.locationId } }
        assertEquals("L2", selected())

        backend.locations.remove("L2")
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        turnUntil { again.navController.currentDestination?.id == R.id.action_main_app_nav }
        assertEquals("L1", selected())
    }
}
