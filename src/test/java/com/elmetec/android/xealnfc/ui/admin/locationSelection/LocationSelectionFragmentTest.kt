package com.elmetec.android.xealnfc.ui.admin.locationSelection

import android.os.Looper
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.di3.AppComponent
import app.model.AdminMultiLocationEntity
import app.model.UserEntity
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import locationselection.LocationSelectionViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The admin's location screen lists the user's locations; picking one makes it the selected location and opens commissioning there. */
@RunWith(RobolectricTestRunner::class)
class LocationSelectionFragmentTest {

    @Test
    fun pickingALocationSelectsItAndOpensCommissioningThere() {
        val (activity, viewModel) = openLocationSelection(depotSelected = true)
        repeat(100) { if (viewModel.locationItems.value.size < 2) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(listOf("Depot", "Garage"), viewModel.locationItems.value.map { it.name })

        viewModel.onLocationClick("L2")
        repeat(100) { if (activity.navController.currentDestination?.id == R.id.locationSelectionFragment) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }

        assertEquals("L2", runBlocking { locations.getSelectedLocation("u1")?.locationId })
        assertEquals(R.id.nfcCommissioningFragment, activity.navController.currentDestination?.id)
        assertEquals("L2", activity.navController.currentBackStackEntry?.arguments?.getString("KEY_SELECTED_LOCATION_ID"))
    }

    /** Locations stored as the location fetch first writes them, none selected yet: the picked one still becomes the selected location. */
    @Test
    fun pickingALocationWhenNoneIsSelectedYetSelectsIt() {
        val (activity, viewModel) = openLocationSelection(depotSelected = false)

        viewModel.onLocationClick("L2")
        repeat(100) { if (activity.navController.currentDestination?.id == R.id.locationSelectionFragment) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }

        assertEquals("L2", runBlocking { locations.getSelectedLocation("u1")?.locationId })
    }

    private val component get() = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
    private val locations get() = component.getDatabase().adminMultiLocationDao

    /** Stores user u1 with locations L1 "Depot" and L2 "Garage" and opens the screen for commissioning. */
    private fun openLocationSelection(depotSelected: Boolean): Pair<MainActivity, LocationSelectionViewModel> {
        runBlocking {
            component.getUserDao().updateUser(UserEntity(1, "u1", "a@example.com", "Ada", "Lee", "", false, 2, true))
            locations.updateLocations(listOf(
                AdminMultiLocationEntity("u1", "L1", "Depot", "1 Main St", depotSelected, false),
                AdminMultiLocationEntity("u1", "L2", "Garage", "2 Side St", false, false)))
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.action_global_location_selection, bundleOf("KEY_NAVIGATION_DIRECTION" to "COMMISSIONING"))
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as LocationSelectionFragment
        return activity to ViewModelProvider(fragment)[LocationSelectionViewModel::class.java]
    }

    @After
    fun settleFrames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}
