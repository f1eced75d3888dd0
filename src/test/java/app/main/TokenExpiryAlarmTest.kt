package app.main

import android.os.Looper
import android.widget.TextView
import app.di3.AppComponent
import app.model.UserEntity
import app.model.UserTokenForChargerEntity
import com.elmetec.android.xealnfc.NFCApplication
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.main.MainActivity
import com.elmetec.android.xealnfc.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendStandIn

/** A signed-in start with an expired charger token shows the alarm once and saves when; a resume within 6 h shows none. */
@RunWith(RobolectricTestRunner::class)
class TokenExpiryAlarmTest {
    private val backend = BackendStandIn().start()
    private val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent

    @After
    fun stop() = backend.stop()

    @Test
    fun expiredChargerTokenAlarmsAtStartButNotAgainOnResume() = runBlocking {
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
        val user = backend.addUser("driver@example.com", "secret1")
        val (access, refresh) = backend.issueTokens(user.userId)
        component.tokenHelperProvider.get().save(access, refresh)
        component.getUserDao().updateUser(UserEntity(1, user.userId, user.email, "Ada", "Lee", "", false, 0, true))
        component.getPubKeyDao().insertToken(UserTokenForChargerEntity(1, user.userId, "CH-1", expiresAt = 1000L, payload = byteArrayOf(1)))
        val alarms = component.getDatabase().userTokensExpiredAlarmDao

        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { ShadowDialog.getShownDialogs().isNotEmpty() }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(controller.get().getString(R.string.text_token_rejected_expired), dialog.findViewById<TextView>(android.R.id.message).text.toString())
        waitFor { runBlocking { alarms.findByUserId(user.userId) } != null }
        assertNotNull(alarms.findByUserId(user.userId))

        dialog.dismiss()
        controller.get().needsRefresh = true
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.findViewById<TextView>(android.R.id.message)?.text == dialog.findViewById<TextView>(android.R.id.message).text })
    }
}
