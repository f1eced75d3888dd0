package com.elmetec.android.xealnfc.ui.selneViaSession

import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import app.di3.AppComponent
import app.model.ChargingSessionResultEntity
import app.model.CurrentChargingInfoEntity
import app.selnevia.viewmodel.SelneViaSessionPopupViewModel
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.service.signInWithTokenFor
import com.elmetec.android.xealnfc.turnUntil
import com.elmetec.android.xealnfc.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer
import standin.backend.BackendStandIn
import ui.base.UiText

/** Job 27: a finished session's result, seen by the home, opens the popup; a dislike with a comment is sent as feedback with its charger when it closes. */
@RunWith(RobolectricTestRunner::class)
class SelneViaSessionPopupFragmentTest {
    private val backend = BackendStandIn().start()

    @After
    fun stop() = backend.stop()

    @Test
    fun aFinishedSessionOpensThePopupAndItsDislikeIsSent() {
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
        val user = backend.addUser("driver@example.com", "secret1")
        val tokens = backend.issueTokens(user.userId)
        component.tokenHelperProvider.get().save(tokens.first, tokens.second)
        component.signInWithTokenFor("XC000000000027")
        runBlocking { component.getSessionRepo().insertChargingInfo(CurrentChargingInfoEntity(isCharging = true, chargerId = "XC000000000027")) }
        ShadowChoreographer.setPaused(true) // the signed-in home's endless animations: frames come only as turnUntil moves the clock
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runBlocking { // the session ends
            component.getSessionRepo().upsertSessionResult(ChargingSessionResultEntity(isReadySessionResult = true,
                chargeStartAt = 1_700_000_000_000, chargeStopAt = 1_700_003_600_000, result_consKWh_X_price = 3.5, consumedKWh = 12.0))
        }
        var popup: SelneViaSessionPopupFragment? = null
        turnUntil { popup = activity.supportFragmentManager.findFragmentByTag("SelneViaSessionPopupFragment") as SelneViaSessionPopupFragment?; popup?.view != null }
        val shown = ViewModelProvider(popup!!)[SelneViaSessionPopupViewModel::class.java]
        turnUntil { shown.uiState.value.totalCost != UiText.EmptyText } // the session shown
        val root = popup!!.requireView()
        root.findViewById<Button>(R.id.btnDislike).performClick()
        root.findViewById<EditText>(R.id.descriptionInput).setText("Cable was stuck")
        root.findViewById<Button>(R.id.bugReportSubmit).performClick()
        popup!!.dismiss()
        turnUntil { backend.feedback.isNotEmpty() }
        val sent = String(backend.feedback.single())
        assertTrue(sent, sent.contains("negative") && sent.contains("Cable was stuck") && sent.contains("XC000000000027"))
    }
}
