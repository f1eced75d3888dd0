/*
 * Holds the troubleshooting screen's state: a fixed list of reason checkboxes, a state flow with
 * the submission state, those reasons and the location name, a back-event stream and the tested
 * network id. When it is created, it launches a coroutine that fills in the location name. The
 * coroutine functions in this package read and write its fields directly.
 */
package app.dpo

import androidx.lifecycle.viewModelScope
import app.admin.usecase.ExecutorRunner
import app.config.AppCoroutineDispatchers
import app.data.dao.MiscDao
import app.di3.BaseApplication
import app.logs.GetLogsUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.LogHelper
import ui.base.BaseViewModel
import usecases.SendIssueReportUseCase as ReportUploader

class TroubleshootViewModel
    constructor(
        val deviceContext: BaseApplication,
        val logger: LogHelper,
        val reportUploader: ReportUploader,
        val reportSaver: GetLogsUseCase,
        val networkRepo: ExecutorRunner,
        val appCoroutineDispatchers: AppCoroutineDispatchers,
        val exportRepo: MiscDao,
    ) : BaseViewModel() {
        // These instances are placed in the initial UI state below, so the state and this property
        // share the same objects.
        val reasons =
            listOf(
                PossibleErrors(description = "No ideal central charger"),
                PossibleErrors(description = "Chargers on multiple floors"),
                PossibleErrors(description = "Chargers grouped in multiple areas"),
                PossibleErrors(description = "More than 30ft between chargers"),
                PossibleErrors(description = "Signal interference (walls, structures, barriers, etc"),
            )
        // Starts pending with an empty location name, which InitTroubleshootCoroutine replaces
        // after loading.
        val uiState =
            MutableStateFlow(
                TroubleshootViewModelState(
                    SubmissionState.PENDING_SUBMISSION,
                    reasons,
                    "",
                ),
            )
        // This is the same flow object as uiState, not a read-only view, so writes through either
        // one are seen by both.
        val uiStateFlow = uiState

        /** The screen's back arrow and done button: the host leaves the screen. */
        val backEvents = app.events.SingleEventLiveData<Unit>()

        /** The tested network (the test-network screen's NETWORK_ID) whose failed chargers a report names. */
        var networkId: String? = null

        // The load runs in viewModelScope, so it is cancelled when the view model is cleared.
        init {
            viewModelScope.launch {
                InitTroubleshootCoroutine(this@TroubleshootViewModel)
            }
        }
    }
