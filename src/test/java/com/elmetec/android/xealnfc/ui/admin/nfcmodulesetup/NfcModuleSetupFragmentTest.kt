package com.elmetec.android.xealnfc.ui.admin.nfcmodulesetup

import androidx.lifecycle.ViewModelProvider
import app.cyleria.NfcModuleSetupViewModel
import app.di3.AppComponent
import app.model.AdminChargerEntity
import app.model.AdminMultiLocationEntity
import charger.standin.NfcChargerStandIn
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.StandInIsoDep
import com.elmetec.android.xealnfc.service.openScreen
import com.elmetec.android.xealnfc.service.scanScreenLeft
import com.elmetec.android.xealnfc.service.signInWithTokenFor
import com.elmetec.android.xealnfc.service.tapChargerWhenAwaited
import com.elmetec.android.xealnfc.ui.main.MainActivity
import com.elmetec.android.xealnfc.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Job 45: on the module setup screen, a charger of the selected location and a PIN run the first-time setup on the tapped
 * module; the result screen follows. Without a PIN the setup can't be sent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
class NfcModuleSetupFragmentTest {

    @Test
    fun firstTimeSetupSendsThePinAndShowsTheResult() {
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        val charger = NfcChargerStandIn(chargerId = "XC000000000045").also { StandInIsoDep.charger = it }
        component.signInWithTokenFor(null)
        runBlocking {
            component.getDatabase().adminMultiLocationDao.updateLocations(listOf(AdminMultiLocationEntity("u1", "L1", "Depot", "1 Main St", true, false)))
            component.getDatabase().chargerTestingRepository.deleteChargerTests(listOf(AdminChargerEntity(0, "L1", "XC000000000045", "Bay 1", 0, ByteArray(65) { 4 })))
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = activity.openScreen<NfcModuleSetupFragment>(R.id.nfcModuleSetupFragment)
        val viewModel = ViewModelProvider(fragment)[NfcModuleSetupViewModel::class.java]
        waitFor { viewModel.setupResults.value?.size == 1 }
        fragment.onChargerSelected(viewModel.setupResults.value!!.single().instance)
        assertFalse(viewModel.isEnabled.get()!!)

        viewModel.nameText.set("4711")
        component.tapChargerWhenAwaited({ viewModel.onSubmitClick() }) { activity.navController.currentDestination?.id == R.id.nfcModuleSetupResultFragment }
        assertTrue(activity.scanScreenLeft())

        assertEquals("4711", charger.initialPassword?.let { String(it) })
        assertEquals(R.id.nfcModuleSetupResultFragment, activity.navController.currentDestination?.id)
    }
}
