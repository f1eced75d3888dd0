package com.elmetec.android.xealnfc.ui.admin.norviria

import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.work.WorkManager
import app.di3.AppComponent
import charger.standin.NfcChargerStandIn
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.StandInIsoDep
import com.elmetec.android.xealnfc.service.scanScreenLeft
import com.elmetec.android.xealnfc.service.signInWithTokenFor
import com.elmetec.android.xealnfc.service.tapChargerWhenAwaited
import com.elmetec.android.xealnfc.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.elmetec.android.xealnfc.repositories.network.worker.SendEvseInfoWorker
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The quick report reads the tapped charger's service and EVSE info, shows it, stores it and queues its upload. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StandInIsoDep::class])
class NorviRiaFragmentTest {
    private val composeRoots = mutableListOf<ViewRootForTest>()

    @After
    fun stop() { ViewRootForTest.onViewCreatedCallback = null }

    /** The value shown in the report row labelled [label]. */
    private fun row(label: String) = composeRoots.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
        .firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == label }?.config?.getOrNull(SemanticsProperties.Text)?.joinToString()

    @Test
    fun theTappedChargersReportIsShownStoredAndQueuedForUpload() {
        ViewRootForTest.onViewCreatedCallback = { composeRoots.add(it) }
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        NfcChargerStandIn(chargerId = "XC000000000047").also { StandInIsoDep.charger = it }
        val prefs = component.preferencesHelperSecondProvider.get()
        prefs.sharedPreferences.edit().putBoolean(prefs.adminNfcActionsEnabledKey, true).commit()
        component.signInWithTokenFor("XC000000000047")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        component.tapChargerWhenAwaited({ activity.navController.navigate(R.id.NorviRiaFragment) }, screenWatchers = 1) {
            row("Charger id") == "XC000000000047" && runBlocking { component.getDatabase().adminEvseInfoDao.getAll() }.isNotEmpty()
        }
        assertTrue(activity.scanScreenLeft())

        assertEquals("XC000000000047", row("Charger id"))
        assertEquals("S123", row("EVSE serial number"))
        val stored = runBlocking { component.getDatabase().adminEvseInfoDao.getAll() }.single()
        assertEquals("XC000000000047", stored.chargerId)
        val upload = WorkManager.getInstance(activity).getWorkInfosForUniqueWork("ELMETEC_ONE_TIME_QUICK_INFO_WORK").get().single()
        assertTrue(SendEvseInfoWorker::class.java.name in upload.tags)
    }
}
