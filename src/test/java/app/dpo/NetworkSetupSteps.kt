package app.dpo

import android.os.Looper
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import app.di3.AppComponent
import app.model.AdminPowerGridChargerEntity
import app.model.BreakerEntity
import app.model.LocationEntity2
import app.model.PanelEntity
import app.model.UserEntity
import com.elmetec.android.xealnfc.NFCApplication
import com.google.gson.JsonObject
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.tapShown
import com.elmetec.android.xealnfc.turnUntil
import com.elmetec.android.xealnfc.ui.dpo.NetworkSetupFragment
import com.elmetec.android.xealnfc.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn
import java.time.Duration

// Steps of the power-grid tests: an admin signed in at location Depot (loc1); for the network setup tests, its power
// grid has Panel A with Breaker 1 (charger XC01) and network setup is opened. (A second Compose test in one class finds an empty screen after the first: one a class.)
abstract class NetworkSetupSteps {

    protected val backend = BackendStandIn().start()
    protected val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
    protected val db = component.getDatabase()

    /** The Compose roots the screens make. */
    protected val composeRoots = mutableListOf<ViewRootForTest>().also { roots -> ViewRootForTest.onViewCreatedCallback = { roots.add(it) } }

    /** Compose's dispatcher is shared by the tests of this JVM: its frame, still waiting on the looper that the next test
     * starts empty, runs now, or no later test would see a screen recompose. */
    @After
    fun stop() { backend.stop(); ViewRootForTest.onViewCreatedCallback = null; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }

    /** The node of an attached Compose root that [matches], once the roots are laid out as a drawn frame does (the host draws none). */
    @OptIn(ExperimentalComposeUiApi::class)
    protected fun node(matches: (SemanticsNode) -> Boolean): SemanticsNode? {
        composeRoots.filter { it.view.isAttachedToWindow }.forEach { it.measureAndLayoutForTest() }
        return composeRoots.filter { it.view.isAttachedToWindow }.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }.firstOrNull(matches)
    }

    /** Network setup's row, a breaker group's or a network's, that shows [name]. */
    protected fun row(name: String) = node { it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == name } }

    /**
     * Taps network setup's row of the breaker group or network [name] as a finger does, at the middle of where it is
     * shown: a row of no size on screen takes no tap. Gives the row as it was tapped.
     */
    protected fun tapGroupRow(name: String): SemanticsNode {
        turnUntil { row(name) != null }
        val row = row(name)!!
        tapShown(composeRoots.first { it.view.isAttachedToWindow }.view.rootView, row, name)
        return row
    }

    /** An admin signed in against the backend stand-in, stored as the app's user, with location Depot (loc1) selected; gives the admin's id. */
    protected fun signInAdminAtDepot(): String {
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit()
            .putString("backend_base_url", backend.baseUrl).commit()
        val user = backend.addUser("admin@example.com", "secret1", userType = 2)
        val tokens = backend.issueTokens(user.userId)
        component.tokenHelperProvider.get().save(tokens.first, tokens.second)
        runBlocking<Unit> {
            component.getUserDao().updateUser(UserEntity(1, user.userId, "admin@example.com", "Ada", "Lee", "", false, 2, true))
        }
        backend.locations["loc1"] = JsonObject().apply { addProperty("locationId", "loc1"); addProperty("name", "Depot"); addProperty("address", "1 Main St") }
        return user.userId
    }

    protected fun openNetworkSetup(): NetworkSetupViewModel {
        signInAdminAtDepot()
        runBlocking<Unit> {
            db.adminDpoConfigurationDao.insertLedger(LocationEntity2("loc1", 1, "BreakerSharing", false, 0L))
            db.adminDpoConfigurationDao.insertDpoConfiguration(PanelEntity(200, "p1", "loc1", "Panel A", "BreakerSharing"))
            db.adminDpoConfigurationDao.insertBreaker(BreakerEntity("b1", "p1", "Breaker 1", 40))
            db.adminDpoConfigurationDao.insertPanel(AdminPowerGridChargerEntity("XC01", "b1", "Bay 1", 1))
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { activity.navController.currentDestination?.id == R.id.action_main_app_nav }  // the admin's way in syncs Depot
        activity.navController.navigate(R.id.network_setup_destination)
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as NetworkSetupFragment
        return ViewModelProvider(fragment)[NetworkSetupViewModel::class.java]
    }

    protected fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }
}
