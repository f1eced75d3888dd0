/*
 * Turns a failed scenario result into a confirm dialog shown on the given activity, or logs an
 * error when no user message can be derived.
 */
package app.ble.home

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.events.showConfirmDialog
import app.scenario.failure.ErrorDisplayDetails
import app.scenario.failure.GetScenarioFailureUserErrorUseCase
import logging.Logger2
import com.elmetec.android.xealnfc.service.ScenarioResult

class ErrorMessageCoroutine(
    private val useCase: GetScenarioFailureUserErrorUseCase,
    private val failResult: ScenarioResult.Fail,
    private val context: Context,
    private val activity: FragmentActivity
){

    /**
     * Suspends while the use case maps the failure. The dialog needs both the details and their
     * message; if either is null, the code logs the failed result instead.
     */
    suspend operator fun invoke(){
        val errorData: ErrorDisplayDetails? = useCase.executeAsCoroutine(
            failResult,
            true
        )
        val message= errorData?.message
        if (errorData != null && message!=null) {
            showConfirmDialog(
                activity,
                errorData.title,
                message,
                context.getString(2132017526),
                iconRes = errorData.icon
            )
        } else {
            Logger2.logError(Throwable("Unable to map error to user error message - $failResult"))
        }
    }
}
