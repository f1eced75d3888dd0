/*
 * Restarts the app: opens its launch activity in a fresh task and ends the current process, so
 * every client is rebuilt (used when the base-URL override flag changes).
 */
package restart

import android.content.Intent
import android.os.Process
import app.di3.BaseApplication

object AppRestarter {

    @JvmStatic
    fun restart(app: BaseApplication) {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        app.startActivity(intent)
        Process.killProcess(Process.myPid())
    }
}
