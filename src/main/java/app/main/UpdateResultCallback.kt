/*
 * Receives the result of the app update flow and logs the result code when it is anything other
 * than RESULT_OK, such as a cancelled flow; a successful result is not logged.
 */
package app.main

import android.app.Activity.RESULT_OK
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.elmetec.android.xealnfc.ui.main.MainActivity
import logging.LogHelper

class UpdateResultCallback ( private val activity: MainActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(activityResult: ActivityResult) {
        val resultCode = activityResult.resultCode
        if (resultCode != RESULT_OK) {
            LogHelper.debugFormatted(activity.logHelper, "Update flow failed! Result code: $resultCode")
        }
    }
}
