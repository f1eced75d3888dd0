package app.dpo

import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.di3.AppComponent
import app.model.AdminMultiLocationEntity
import app.model.AdminPowerGridChargerEntity
import app.model.BreakerEntity
import app.model.PanelEntity
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.openScreen
import com.elmetec.android.xealnfc.turnUntil
import com.elmetec.android.xealnfc.service.signInWithTokenFor
import com.elmetec.android.xealnfc.ui.dpo.MapConfigFragment
import com.elmetec.android.xealnfc.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import android.os.Looper
import org.junit.After
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

// Steps of the map config screen tests: an admin's stored map opened on the screen, its composables found by tag.
abstract class MapConfigSteps {
    protected val component by lazy { (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent }
    protected val dao by lazy { component.getDatabase().adminDpoConfigurationDao }
    private val composeRoots = mutableListOf<ViewRootForTest>()
    protected lateinit var activity: MainActivity

    @After
    fun stop() { ViewRootForTest.onViewCreatedCallback = null; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }

    /** An admin at a location whose map has Panel A with Breaker 1 (one charger) opens the map config screen. */
    protected fun openMapOfStoredBreaker() {
        ViewRootForTest.onViewCreatedCallback = { composeRoots.add(it) }
        component.signInWithTokenFor("XC000000000058", payload = byteArrayOf(7, 7, 7))
        runBlocking<Unit> {
            component.getDatabase().adminMultiLocationDao.updateLocations(listOf(AdminMultiLocationEntity("u1", "loc1", "Depot", "1 Main St", true, false)))
            dao.insertDpoConfiguration(PanelEntity(200, "p1", "loc1", "Panel A", "BreakerSharing"))
            dao.insertBreaker(BreakerEntity("b1", "p1", "Breaker 1", 40))
            dao.insertPanel(AdminPowerGridChargerEntity("XC01", "b1", "Bay 1", 1))
        }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.openScreen<MapConfigFragment>(R.id.mapConfigFragment)
        turnUntil { tagged("ConnectToChargerButton") != null } // the current map of the stored breakers
    }

    protected fun node(matches: (SemanticsNode) -> Boolean) =
        composeRoots.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }.firstOrNull(matches)

    protected fun tagged(tag: String) = node { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
}
