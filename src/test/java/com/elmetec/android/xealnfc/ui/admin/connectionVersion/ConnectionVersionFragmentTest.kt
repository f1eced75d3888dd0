package com.elmetec.android.xealnfc.ui.admin.connectionVersion

import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import androidx.lifecycle.ViewModelProvider
import app.di3.AppComponent
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.openScreen
import com.elmetec.android.xealnfc.service.signInWithTokenFor
import com.elmetec.android.xealnfc.ui.main.MainActivity
import com.elmetec.android.xealnfc.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ui.admin.connectionversion.AlertState
import ui.admin.connectionversion.ConnectionVersionViewModel

/** Switching to NFC comms v1 asks to turn NFC on while it is off, then stores the admin NFC-actions setting. */
@RunWith(RobolectricTestRunner::class)
class ConnectionVersionFragmentTest {

    @Test
    fun versionOneIsStoredOnceNfcIsOn() {
        val app = RuntimeEnvironment.getApplication()
        val component = (app as NFCApplication).generatedComponent() as AppComponent
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val nfc = shadowOf(NfcAdapter.getDefaultAdapter(app)).also { it.setEnabled(false) }
        component.signInWithTokenFor(null)
        val prefs = component.preferencesHelperSecondProvider.get()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity.openScreen<ConnectionVersionFragment>(R.id.connectionVersionFragment))[ConnectionVersionViewModel::class.java]

        viewModel.onUseVersionOneToggled()
        waitFor { viewModel.alertState.value != AlertState.None }
        assertEquals(AlertState.WarningNFCEnablingRequired, viewModel.alertState.value)
        assertFalse(prefs.sharedPreferences.getBoolean(prefs.adminNfcActionsEnabledKey, false))

        nfc.setEnabled(true)
        viewModel.onUseVersionOneToggled()
        waitFor { prefs.sharedPreferences.getBoolean(prefs.adminNfcActionsEnabledKey, false) }
        assertTrue(viewModel.useVersionOneState.value)
        assertTrue(prefs.sharedPreferences.getBoolean(prefs.adminNfcActionsEnabledKey, false))
    }
}
