package com.elmetec.android.xealnfc.ui.permissions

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
import androidx.lifecycle.ViewModelProvider
import permissions.DisclosureState
import permissions.PermissionStatus
import permissions.PermissionType
import permissions.PermissionsViewModel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Tapping the location permission row marks it enabling and shows the location disclosure. */
@RunWith(RobolectricTestRunner::class)
class PermissionsFragmentTest {
    private val composeRoots = mutableListOf<ViewRootForTest>()

    @After
    fun stop() { ViewRootForTest.onViewCreatedCallback = null }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun clickable(match: (SemanticsNode) -> Boolean): SemanticsNode? = composeRoots
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
        .firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && match(it) }

    private fun press(match: (SemanticsNode) -> Boolean) {
        var node: SemanticsNode? = null
        repeat(50) { node = clickable(match); if (node == null) { Thread.sleep(50); idle() } }
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    @Test
    fun tappingLocationShowsItsDisclosure() {
        ViewRootForTest.onViewCreatedCallback = { composeRoots.add(it) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.permissionRequiredFragment)
        idle()
        // The location row, still off.
        press { n -> n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Location toggled off") == true }
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        val viewModel = ViewModelProvider(fragment)[PermissionsViewModel::class.java]
        assertEquals(DisclosureState.LOCATION_DISCLOSURE_VISIBLE, viewModel.disclosureState.value)
        assertEquals(PermissionStatus.ENABLING, viewModel.permissionItems.first { it.type == PermissionType.LOCATION }.status)
    }
}
