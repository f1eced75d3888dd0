/*
 * Drives the map screen after a charger has been assigned. It first shows the
 * SuccessfullyAssignedCharger state with the top bar hidden. It then gathers the charger's name,
 * maximum current and any stored breaker assignment, and after a fixed pause switches to
 * GroupDetails with a one-charger BreakerGroupDetails. Every state write copies the current
 * uiState value, so fields not named here are kept. Any failure other than cancellation sends the
 * screen back to CurrentMap.
 */
package app.dpo

import app.dpo.MapConfigStep.CurrentMap
import app.dpo.MapConfigStep.GroupDetails
import app.dpo.MapConfigStep.SuccessfullyAssignedCharger
import app.model.AdminPowerGridChargerEntity
import app.model.BreakerDataModel
import app.model.UserScheduleForChargerEntity
import com.elmetec.android.xealnfc.service.ScenarioResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import logging.LogHelper

public class ChargerInfoInnerCoroutine(
    private val viewModel: MapConfigViewModel,
    private val scenarioResult: ScenarioResult
) {
    suspend fun run() {
        try {
            viewModel.uiState.value = viewModel.uiState.value.copy(
                state = SuccessfullyAssignedCharger,
                showTopBar = false
            )
            // The same chargerId keys both the local schedule lookup and the admin charger record
            // below.
            val chargerId = scenarioResult.context.chargerId
            val localCharger: UserScheduleForChargerEntity? =
                viewModel.chargerRepositoryUseCase.executeAsCoroutine(chargerId)
            // If any step of reading highCurr throws, maxAmp falls back to an empty string and the
            // flow goes on instead of failing.
            val maxAmp = try {
                scenarioResult.context.serviceInfo.evseInfo.highCurr.toString()
            } catch (e: Exception) {
                LogHelper.debugFormatted(viewModel.logger, "Exception parsing maxOut: ${e.message}")
                ""
            }

            val chargerHasPhoto: AdminPowerGridChargerEntity? =
                viewModel.chargerRepository.getChargerById(chargerId)

            // With no local schedule record, the charger is shown with an empty name.
            val chargerName = localCharger?.chargerName ?: ""
            val groupDetails: BreakerGroupDetails
            // A stored AdminPowerGridChargerEntity means the charger already sits on a breaker,
            // and its breakerId selects the panel and breaker names to prefill; otherwise only the
            // charger itself is filled in.
            if (chargerHasPhoto == null) {//charger is not configured
                groupDetails = BreakerGroupDetails(
                    chargers = listOf(
                        ChargerDetails(
                            id = chargerId,
                            name = chargerName,
                            maxOutput = maxAmp
                        )
                    ), editable = true
                )
            } else {//charger is pre-configured

                val configuredBreakerGroup: BreakerDataModel =
                    viewModel.chargerRepository.getBreakerData(chargerHasPhoto.breakerId)

                groupDetails = BreakerGroupDetails(
                    chargers = listOf(
                        ChargerDetails(
                            id = chargerId,
                            name = chargerName,
                            maxOutput = maxAmp
                        )
                    ), panelName = configuredBreakerGroup.panelEntity.panelName,
                    breakerName = configuredBreakerGroup.breakerEntity.breakerName,
                    totalAmps = configuredBreakerGroup.breakerEntity.breakerIndex.toString(),
                    breakerId = configuredBreakerGroup.breakerEntity.breakerId,
                    editable = true
                )
            }
            LogHelper.debugFormatted(
                viewModel.logger,
                "New breaker update: $groupDetails"
            )
            // The success state stays visible for the lookup time plus 1600 ms before GroupDetails
            // replaces it.
            delay(1600)
            val newIState = GroupDetails
            LogHelper.debugFormatted(
                viewModel.logger,
                "about to emit new state: $newIState"
            )
            viewModel.uiState.value = viewModel.uiState.value.copy(
                state = newIState,
                currentBreaker = groupDetails,
                showTopBar = true
            )
            LogHelper.debugFormatted(
                viewModel.logger,
                "should have emitted new state: $GroupDetails"
            )
        } catch (e: CancellationException) {
            // Rethrown so cancellation ends the coroutine instead of being handled as a failure
            // that resets the screen.
            throw e
        } catch (e: Exception) {
            LogHelper.errorFormatted(
                viewModel.logger,
                "Exception in onGetChargerInfoComplete: ${e.message}"
            )
            // Clearing currentBreaker keeps a half-built group from being left in the state after
            // the error.
            viewModel.uiState.value = viewModel.uiState.value.copy(
                state = CurrentMap,
                showTopBar = true,
                currentBreaker = null
            )
        }
    }

}
