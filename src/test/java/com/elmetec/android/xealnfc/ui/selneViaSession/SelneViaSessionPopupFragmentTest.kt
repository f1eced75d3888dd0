package com.elmetec.android.xealnfc.ui.selneViaSession

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import app.di3.AppComponent
import app.model.ChargingSessionResultEntity
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn

/** Job 27: after a session the popup takes a dislike with a comment and, when closed, sends it as feedback to the backend. */
@RunWith(RobolectricTestRunner::class)
class SelneViaSessionPopupFragmentTest {
    private val backend = BackendStandIn().start()

    @After
    fun stop() = backend.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun dislikeWithCommentIsSentAsFeedback() {
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
        val user = backend.addUser("driver@example.com", "secret1")
        val tokens = backend.issueTokens(user.userId)
        component.tokenHelperProvider.get().save(tokens.first, tokens.second)
        runBlocking {
            component.getSessionRepo().upsertSessionResult(ChargingSessionResultEntity(isReadySessionResult = true,
                chargeStartAt = 1_700_000_000_000, chargeStopAt = 1_700_003_600_000, result_consKWh_X_price = 3.5, consumedKWh = 12.0))
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.selneViaSessionPopupFragment)
        idle()
        val popup = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<SelneViaSessionPopupFragment>().single()
        val root = popup.requireView()
        root.findViewById<Button>(R.id.btnDislike).performClick()
        idle()
        root.findViewById<EditText>(R.id.descriptionInput).setText("Cable was stuck")
        root.findViewById<Button>(R.id.bugReportSubmit).performClick()
        idle()
        popup.dismiss()
        repeat(100) { if (backend.feedback.isEmpty()) { Thread.sleep(50); idle() } }
        val sent = String(backend.feedback.single())
        assertTrue(sent, sent.contains("negative") && sent.contains("Cable was stuck"))
    }
}
