package logging

import app.di3.AppComponent
import com.elmetec.android.xealnfc.NFCApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 8: the local log store keeps each entry in the Logs table with passwords masked. */
@RunWith(RobolectricTestRunner::class)
class LogHelperTest {

    @Test
    fun writtenLogLandsInTheLogsTableWithThePasswordMasked() {
        val app = RuntimeEnvironment.getApplication() as NFCApplication
        val component = app.generatedComponent() as AppComponent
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
}
