package com.elmetec.android.xealnfc.ui.vehicleInfo

import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.di3.AppComponent
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.main.MainActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** On the vehicle screen a typed make offers its models from the bundled list; the model picked from the list and saved is stored as the driver's vehicle. */
@RunWith(RobolectricTestRunner::class)
class VehicleInfoFragmentTest {
    private val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
    private val composeRoots = mutableListOf<ViewRootForTest>()

    @After
    fun stop() { ViewRootForTest.onViewCreatedCallback = null }

    /**
     * Turns the main looper one task at a time until [condition] holds (at most 5 s): an open dropdown is a Compose
     * popup, which polls its anchor's place every frame, so the looper never idles while it shows.
     */
    private fun turnUntil(condition: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            if (looper.nextScheduledTaskTime == Duration.ZERO) Thread.sleep(10) else looper.runOneTask()
        }
        assertTrue("not reached within 5 s", condition())
    }

    private fun node(match: (SemanticsNode) -> Boolean): SemanticsNode? =
        composeRoots.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }.firstOrNull(match)

    private fun text(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    private fun field(index: Int) = composeRoots.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
        .filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index]

    @Test
    fun typedMakeOffersItsModelsAndTheSavedPickIsStored() {
        ViewRootForTest.onViewCreatedCallback = { composeRoots.add(it) }
        component.tokenHelperProvider.get().save("access", "refresh")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.vehicleInfoFragment)
        turnUntil { node { it.config.getOrNull(SemanticsActions.SetText) != null } != null }

        // The make typed in full is taken as chosen; the model typed in part opens the list of that make's models.
        field(0).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("birch"))
        turnUntil { field(0).config.getOrNull(SemanticsProperties.EditableText)?.text == "Birch" }
        field(1).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("B-Volt P"))
        turnUntil { node { text(it) == "B-Volt Plus" && it.config.getOrNull(SemanticsActions.OnClick) != null } != null }
        node { text(it) == "B-Volt Plus" && it.config.getOrNull(SemanticsActions.OnClick) != null }!!
            .config[SemanticsActions.OnClick].action!!.invoke()
        turnUntil { node { text(it) == "B-Volt Plus" } == null }

        node { it.config.getOrNull(SemanticsProperties.TestTag) == "vehicleInfoContinueButton" }!!
            .config[SemanticsActions.OnClick].action!!.invoke()
        turnUntil { activity.navController.currentDestination?.id != R.id.vehicleInfoFragment }
        val saved = runBlocking { component.getDatabase().userVehicleDao.getVehicle() }
        assertEquals("Birch" to "B-Volt Plus", saved.make to saved.model)
        assertEquals(R.id.navMainFragment, activity.navController.currentDestination?.id)
    }
}
