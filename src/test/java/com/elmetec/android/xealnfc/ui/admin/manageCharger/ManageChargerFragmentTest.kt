package com.elmetec.android.xealnfc.ui.admin.manageCharger

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.ListView
import app.provider2.ChargerListAdapter
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The manage-chargers guide row copies the bundled commissioning guide and offers it to a PDF viewer through the app's FileProvider. */
@RunWith(RobolectricTestRunner::class)
class ManageChargerFragmentTest {

    @Test
    fun guideRowOpensTheCommissioningGuidePdf() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.action_main_app_nav)
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as ManageChargerFragment
        val list = fragment.requireView().let { it as? ListView ?: it.findViewById<ListView>(R.id.list_view_2) }
        val row = (0 until list.adapter.count).first { (list.adapter.getItem(it) as ChargerListAdapter.ProfileItemModel).qaId == R.id.manage_charger_guide }

        list.performItemClick(list.adapter.getView(row, null, list), row, row.toLong())
        var started: Intent? = null
        repeat(100) { if (started == null) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); started = shadowOf(activity).nextStartedActivity } }

        assertNotNull(started)
        assertEquals(Intent.ACTION_CHOOSER, started!!.action)
        val view = started!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("application/pdf", view.type)
        val uri: Uri = view.data!!
        assertEquals("com.elmetec.android.xealnfc.fileprovider", uri.authority)
        val copied = activity.cacheDir.listFiles()!!.single { it.name.endsWith(".pdf") }
        assertTrue(String(copied.readBytes(), Charsets.US_ASCII).startsWith("%PDF"))
    }
}
