package com.elmetec.android.xealnfc.ui.admin.installation

import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.commissioning.CommissioningViewModel
import app.di3.AppComponent
import app.installation.coroutines.NfcInstallationViewModel
import app.model.AdminChargerEntity
import charger.standin.NfcChargerStandIn
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.StandInIsoDep
import com.elmetec.android.xealnfc.service.openScreen
import com.elmetec.android.xealnfc.service.scanScreenLeft
import com.elmetec.android.xealnfc.service.signInWithTokenFor
import com.elmetec.android.xealnfc.service.tapChargerWhenAwaited
import com.elmetec.android.xealnfc.ui.admin.AdminFragments
import com.elmetec.android.xealnfc.ui.admin.installation.comissioning.NfcCommissioningFragment
import com.elmetec.android.xealnfc.ui.main.MainActivity
import com.elmetec.android.xealnfc.waitFor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The charger read over NFC is installed at the location under a new name (a name already used there is refused, named in the alert);
 * its move to the location and its EVSE info are stored.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
class NfcInstallationFragmentTest {

    @Test
    fun theTappedChargerIsSavedUnderItsNewName() {
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        StandInIsoDep.charger = NfcChargerStandIn(chargerId = "XC000000000043")
        val prefs = component.preferencesHelperSecondProvider.get()
        prefs.sharedPreferences.edit().putBoolean(prefs.adminNfcActionsEnabledKey, true).commit()
        component.signInWithTokenFor("XC000000000043")
        val db = component.getDatabase()
        runBlocking { db.chargerTestingRepository.saveChargerTests(listOf(AdminChargerEntity(0, "L1", "XC000000000099", "Bay 1", 1, null))) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val commissioning = ViewModelProvider(activity.openScreen<NfcCommissioningFragment>(R.id.nfcCommissioningFragment))[CommissioningViewModel::class.java]
        component.tapChargerWhenAwaited({ commissioning.onConnectToChargerClicked() }) { commissioning.serviceInfo.value != null }
        assertTrue(activity.scanScreenLeft())
        val args = bundleOf(AdminFragments.KEY_SERVICE_INFO to commissioning.serviceInfo.value, "selectedLocationId" to "L1")
        val viewModel = ViewModelProvider(activity.openScreen<NfcInstallationFragment>(R.id.nfcInstallationFragment, args))[NfcInstallationViewModel::class.java]
        waitFor { viewModel.chargerLabel.value == "XC000000000043" }

        viewModel.newChargerName.value = "Bay 1"
        viewModel.checkNewChargerName()
        val alert = { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text.toString() }
        waitFor { alert() == "A charger named Bay 1 already exists" }
        assertEquals("A charger named Bay 1 already exists", alert())
        viewModel.newChargerName.value = "Bay 7"
        viewModel.checkNewChargerName()
        val saved = { runBlocking(Dispatchers.IO) { db.adminMoveChargerDao.getChargersByLocation("L1").map { it.chargerId to it.name } } }
        val evse = { runBlocking(Dispatchers.IO) { db.adminEvseInfoDao.getByLocationId("L1").map { it.chargerId to it.name } } }
        waitFor { evse().isNotEmpty() }

        assertEquals(listOf("XC000000000043" to "Bay 7"), saved())
        assertEquals(listOf("XC000000000043" to "Bay 7"), evse())
    }
}
