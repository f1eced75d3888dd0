package app.dpo

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.di3.AppComponent
import app.model.AdminMultiLocationEntity
import app.model.AdminPowerGridChargerEntity
import app.model.BreakerEntity
import app.model.PanelEntity
import app.model.UserEntity
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 58: the map config opens on the current map of the location's stored breakers, each with its panel. */
@RunWith(RobolectricTestRunner::class)
class MapConfigTest {

    @Test
    fun storedBreakersOpenTheCurrentMap() {
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        val db = component.getDatabase()
        runBlocking<Unit> {
            component.getUserDao().updateUser(UserEntity(1, "u1", "admin@example.com", "Ada", "Lee", "", false, 2, true))
            db.adminMultiLocationDao.updateLocations(listOf(AdminMultiLocationEntity("u1", "loc1", "Depot", "1 Main St", true, false)))
            db.adminDpoConfigurationDao.insertDpoConfiguration(PanelEntity(200, "p1", "loc1", "Panel A", "BreakerSharing"))
            db.adminDpoConfigurationDao.insertBreaker(BreakerEntity("b1", "p1", "Breaker 1", 40))
            db.adminDpoConfigurationDao.insertPanel(AdminPowerGridChargerEntity("XC01", "b1", "Bay 1", 1))
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[MapConfigViewModel::class.java]
        val end = System.currentTimeMillis() + 20_000
        while (viewModel.uiState.value.state == MapConfigStep.None && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }

        assertEquals(MapConfigStep.CurrentMap, viewModel.uiState.value.state)
        val group = viewModel.breakerGroupsFlow.value.single()
        assertEquals("b1", group.breakerId)
        assertEquals("Breaker 1", group.getDisplayName())
        assertEquals("Panel A", group._panelName)
    }
}
