package com.elmetec.android.xealnfc.ui.scan

import android.content.pm.PackageManager
import androidx.lifecycle.ViewModelProvider
import app.di3.AppComponent
import app.reboot.RebootViewModel
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.openScreen
import com.elmetec.android.xealnfc.service.signInWithTokenFor
import com.elmetec.android.xealnfc.turnUntil
import com.elmetec.android.xealnfc.ui.admin.reboot.RebootFragment
import com.elmetec.android.xealnfc.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The scan screen turns on an admin's NFC actions after three BLE nearest-charger timeouts in a row (the phone has NFC). */
@RunWith(RobolectricTestRunner::class)
class AdminNfcFallbackTest {

    @Test
    fun thirdBleTimeoutInARowTurnsOnTheAdminsNfcActions() {
        val app = RuntimeEnvironment.getApplication()
        val component = (app as NFCApplication).generatedComponent() as AppComponent
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        component.signInWithTokenFor(null) // an admin, NFC actions off: admin scenarios go over BLE
        val prefs = component.preferencesHelperSecondProvider.get()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val reboot = ViewModelProvider(activity.openScreen<RebootFragment>(R.id.rebootFragment))[RebootViewModel::class.java]

        // No charger advertises: each reboot's scan screen opens and leaves when the 15 s scan ends the scenario.
        fun rebootTimesOut() {
            reboot.onRebootClick()
            turnUntil { activity.navController.currentDestination?.id == R.id.scanFragment }
            turnUntil { activity.navController.currentDestination?.id == R.id.rebootFragment }
        }
        repeat(2) { rebootTimesOut() }
        assertEquals(2, prefs.getAdminBleTimeoutCount())
        assertFalse(prefs.sharedPreferences.getBoolean(prefs.adminNfcActionsEnabledKey, false))

        rebootTimesOut()
        assertTrue(prefs.sharedPreferences.getBoolean(prefs.adminNfcActionsEnabledKey, false))
    }
}
