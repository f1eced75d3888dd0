package logging

import app.di3.AppComponent
import authorize.LogInUseCase
import authorize.RegisterUserUseCase
import com.elmetec.android.xealnfc.NFCApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.backend.BackendStandIn

/** The local log store keeps each entry in the Logs table with passwords masked; the token vault keeps a login. */
@RunWith(RobolectricTestRunner::class)
class LogHelperTest {
    private val app = RuntimeEnvironment.getApplication() as NFCApplication
    private val component = app.generatedComponent() as AppComponent

    @Test
    fun writtenLogLandsInTheLogsTableWithThePasswordMasked() {
        component.createLogHelper().writeLog('I', "login {\"email\":\"a@b.c\",\"password\":\"secret\"}", "LoginTest")
        val db = component.database.openHelper.writableDatabase
        var message: String? = null
        repeat(100) {
            if (message == null) {
                db.query("SELECT message FROM Logs WHERE tag = ?", arrayOf<Any>("LoginTest")).use {
                    if (it.moveToFirst()) message = it.getString(0) else Thread.sleep(50)
                }
            }
        }
        assertEquals("login {\"email\":\"a@b.c\",\"password\":\"****\"}", message)
    }

    /** Signs in as the login screen does, through [component]'s clients; true when the backend took the password. */
    private fun signIn(component: AppComponent) = runBlocking {
        val bus = component.eventBusProvider.get()
        val response = LogInUseCase(component.apiClients.authRepository, bus).executeAsCoroutine(LogInUseCase.LogInParams("driver@example.com", "secret1"))
        response?.let { RegisterUserUseCase(component.tokenHelperProvider.get(), component.userDao, bus).executeAsCoroutine(RegisterUserUseCase.RegisterParams("driver@example.com", it)) }
        response != null
    }

    @Test
    fun aLoginSurvivesARestartAndAfterALogoutTheNextLoginReachesTheSameBackend() {
        val backend = BackendStandIn().start()
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit().putString("backend_base_url", backend.baseUrl).commit()
        backend.addUser("driver@example.com", "secret1", userType = 1)
        signIn(component)
        val tokens = component.tokenHelperProvider.get().tokenParts

        val restarted = AppComponent(app)
        assertEquals(tokens, restarted.tokenHelperProvider.get().tokenParts)
        runBlocking(Dispatchers.IO) { restarted.createLogOutUseCase().executeAsCoroutine(Unit) }
        assertTrue(restarted.tokenHelperProvider.get().tokenParts.isEmpty())
        assertTrue(signIn(AppComponent(app)))
        backend.stop()
    }
}
