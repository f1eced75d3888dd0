/*
 * Adapts the six-argument submit callback to a coroutine: each call launches a new
 * SubmitIssueReportJob in the view model's scope. Repeated clicks start repeated submissions.
 */
package app.gethelp

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class SubmitClickListener(
    private val viewModel: GetHelpViewModel
) : (String, String, Boolean, Boolean, String, String) -> Unit {
    override fun invoke(
        make: String,
        model: String,
        hasPhone: Boolean,
        hasEmail: Boolean,
        phoneNumber: String,
        issueDescription: String
    ) {
        viewModel.viewModelScope.launch {
            SubmitIssueReportJob(
                viewModel,
                hasPhone,
                hasEmail,
                issueDescription,
                make,
                model,
                phoneNumber
            ).submit()
        }
    }
}
