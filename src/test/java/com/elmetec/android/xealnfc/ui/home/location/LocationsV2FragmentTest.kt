package com.elmetec.android.xealnfc.ui.home.location

import android.os.Looper
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import app.accesscodes.ButtonEnabledState
import app.accesscodes.LocationsScreenMode
import app.accesscodes.LocationsV2ViewModel
import app.di3.AppComponent
import app.model.UserEntity
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.online
import com.elmetec.android.xealnfc.turnUntil
import com.elmetec.android.xealnfc.ui.main.MainActivity
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendStandIn
import java.util.concurrent.CopyOnWriteArrayList

/** The locations screen, opened from the home, downloads the driver's access-code locations from the backend and shows them; a code is typed digit by digit and added, a second one too, and a wrong one shows the error. */
@RunWith(RobolectricTestRunner::class)
class LocationsV2FragmentTest {
    private val backend = BackendStandIn().start()

    private val composeRoots = mutableListOf<ViewRootForTest>()

    @After
    fun stop() { backend.stop(); ViewRootForTest.onViewCreatedCallback = null }

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class) // lazy rows are composed only when measured
    private fun node(matches: (SemanticsNode) -> Boolean) =
        composeRoots.onEach { it.measureAndLayoutForTest() }.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }.firstOrNull(matches)

    private fun field(slot: Int) = node { it.config.getOrNull(SemanticsProperties.TestTag) == "accessCodeField$slot" }

    @Test
    fun userLocationsAreDownloadedAndShown() {
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
        val user = backend.addUser("driver@example.com", "secret1")
        val tokens = backend.issueTokens(user.userId)
        component.tokenHelperProvider.get().save(tokens.first, tokens.second)
        runBlocking { component.getUserDao().updateUser(UserEntity(1, user.userId, "driver@example.com", "Ada", "Lee", "", false, 1, true)) }
        backend.locations["loc-9"] = JsonParser.parseString("""{"locationId":"loc-9","locationCode":"12345","name":"Depot","chargingType":"PER_UNIT"}""").asJsonObject
        backend.userLocations[user.userId] = CopyOnWriteArrayList(listOf("loc-9"))
        online()

        ViewRootForTest.onViewCreatedCallback = { composeRoots.add(it) }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val locations = { node { it.config.getOrNull(SemanticsProperties.TestTag) == "home_locations" } }
        turnUntil { locations() != null }
        locations()!!.config[SemanticsActions.OnClick].action!!.invoke() // the home's Locations
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as LocationsV2Fragment
        val viewModel = ViewModelProvider(fragment)[LocationsV2ViewModel::class.java]
        repeat(100) { if (viewModel.uiState.value.state == LocationsScreenMode.LOADING) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(LocationsScreenMode.VIEW_LOCATIONS, viewModel.uiState.value.state)
        val stored = runBlocking { component.getDatabase().adminDpoConfigurationDao2.getAllPowerGrids() }
        assertEquals(listOf("12345"), stored.map { it.locationCode })
        turnUntil { node { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Depot" } == true } != null }
        assertNotNull(node { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Depot" } == true }) // the downloaded location's row shows its name
        val button = { label: Int -> node { it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == activity.getString(label) } == true } }
        fun enterCode(digit: (Int) -> String) {
            turnUntil { button(R.string.add_location_add_codes_add_code_button) != null }
            button(R.string.add_location_add_codes_add_code_button)!!.config[SemanticsActions.OnClick].action!!.invoke() // add code: typed digit by digit, each field opens once the one before it is filled
            turnUntil { field(0) != null }
            for (slot in 0 until 5) {
                turnUntil { field(slot)?.config?.contains(SemanticsProperties.Disabled) == false }
                assertFalse(field(slot)!!.config.contains(SemanticsProperties.Disabled))
                field(slot)!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(digit(slot)))
            }
            turnUntil { viewModel.nextButtonState.value.buttonEnabledState == ButtonEnabledState.ENABLED }
            assertEquals(ButtonEnabledState.ENABLED, viewModel.nextButtonState.value.buttonEnabledState)
            button(R.string.add_location_add_codes_next_button)!!.config[SemanticsActions.OnClick].action!!.invoke()
        }
        enterCode { "${it + 1}" } // 12345, Depot's code: added to the driver, back to the list
        turnUntil { backend.userLocations[user.userId]!!.size == 2 && viewModel.uiState.value.state == LocationsScreenMode.VIEW_LOCATIONS }
        enterCode { "9" } // a second code, again from its first field; 99999 is no location's: the error is shown
        val message = { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.messageText)?.text?.toString() }
        turnUntil { message() == activity.getString(R.string.add_location_error_message) }
        assertEquals(activity.getString(R.string.add_location_error_message), message())
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.positiveButton).performClick() // OK
        val shown = ShadowDialog.getShownDialogs().size
        controller.pause().stop().restart().start().resume() // the app leaves the screen and comes back: the error seen is not shown again
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
