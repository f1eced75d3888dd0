package com.elmetec.android.xealnfc.ui.onboardingScreens

import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The tutorial screen plays its video; its close button returns to the previous screen. */
@RunWith(RobolectricTestRunner::class)
class TutorialFragmentTest {
    private val composeRoots = mutableListOf<ViewRootForTest>()

    @After
    fun stop() { ViewRootForTest.onViewCreatedCallback = null }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun tutorialPlaysItsVideoAndCloses() {
        ViewRootForTest.onViewCreatedCallback = { composeRoots.add(it) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val start = activity.navController.currentDestination?.id
        activity.navController.navigate(R.id.tutorialFragment)
        idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as TutorialFragment
        assertNotNull(fragment.viewModel.player)
        var close: SemanticsNode? = null
        repeat(50) {
            close = composeRoots.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
                .firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "bleChargingSessionTutorialCloseButton" && it.config.getOrNull(SemanticsActions.OnClick) != null }
            if (close == null) { Thread.sleep(50); idle() }
        }
        close!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        assertEquals(start, activity.navController.currentDestination?.id)
    }
}
