/*
 * Refreshes the signed-in user's charger tokens: it reads the device location and the stored user,
 * requests tokens through UpdateLocationUseCase, maps the response to token entities, and records
 * pending-payment state in AppPreferences. It then passes the mapped entities to the token DAO,
 * looks up speed options for tokens that have no option name, and hands the user and the raw
 * response to SaveUnavailableChargersUseCase. The biometricEnabled preference is raised for the
 * whole run and lowered in the finally block. Any exception is logged rather than rethrown.
 */
package usecases


import app.data.dao.UserDao
import app.data.dao.UserSelectedSpeedOptionDao
import app.data.dao.UserTokensForChargerDao
import app.featureflags.AppPreferences
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.repositories.network.responses.BaseApiResponse
import com.elmetec.android.xealnfc.repositories.network.responses.ChargerTokensResponse
import com.elmetec.android.xealnfc.repositories.network.worker.HardwareUserTokenWorker
import com.elmetec.android.xealnfc.service.tlv.isNotNull
import app.util2.LocationProvider
import app.util2.getLocation
import logging.EventBus
import logging.LogHelper

class UpdateAllUserTokensUseCase(
    private val locationProvider: LocationProvider,
    private val tokensRequestUseCase: UpdateLocationUseCase,
    private val tokenRepository: UserTokensForChargerDao,
    private val tokenCleanupRepository: UserSelectedSpeedOptionDao,
    private val userRepository: UserDao,
    private val logger: LogHelper,
    private val preferences: AppPreferences,
    private val tokenUpdatePublisher: SaveUnavailableChargersUseCase,
    eventBus: EventBus,
) : UseCaseCoroutine<Unit, Unit>(eventBus) {

    init {
        logger.setTag("[UpdateAllUserTokensUseCase]")
    }

    private suspend fun updateAllUserTokens() {
        try {
            // The finally block clears this again, so it stays true only while this method runs,
            // even when the method returns early from inside the try.
            preferences.setBiometricEnabled(true)
            logger.debugFormatted("updateRequests for Tokens: true")

            logger.debugFormatted("try get last known location")
            val location = locationProvider.getLocation()
            // With no user there is no userId to map tokens against, so the method returns; the
            // finally block still runs.
            val user = userRepository.getUser().takeIf { it.isNotNull() } ?: return
            logger.debugFormatted("last known location is: $location")

            // Both branches only log; the request below is made either way, and a null location is
            // passed through to it.
            if (location != null) {
                logger.debugFormatted("do request for user tokens and public tokens")

            } else {
                logger.debugFormatted("do request for user tokens")
            }

            // A null result ends the run. A responseData of any other type throws
            // ClassCastException, which the catch below logs. The pair keeps the raw response for
            // the pending-payment checks and the final publish.
            val tokensResponse =
                (tokensRequestUseCase.executeAsCoroutine(
                    location,
                ) as BaseApiResponse<*>?)?.let {
                    val locationResponse = it.responseData as ChargerTokensResponse
                    HardwareUserTokenWorker.TokensMapper.toTokenEntities(
                        locationResponse,
                        user.userId
                    ) to locationResponse
                } ?: return

            val (updatedItems, chargerTokensResponse) = tokensResponse
            val pendingPayments = chargerTokensResponse.pendingPayments

            // For example, a count of 3 gives true, while a null pendingPayments or a count of 0
            // gives false.
            val showReviewAndFeedback = pendingPayments != null && pendingPayments.count != 0
            preferences.setReviewPrompted(showReviewAndFeedback)
            val newPendingCount = pendingPayments?.count

            val currentDate = preferences.getLaunchCount()

            logger.debugFormatted("User has failed payments $showReviewAndFeedback, with ${newPendingCount} pending, currently stored failed payment count $currentDate")

            if (showReviewAndFeedback) {
                // The non-null assertion holds because this branch is reached only when
                // pendingPayments is non-null. With a stored launchCount of 2 and a count of 3,
                // this is true and mapLocationEnabled is switched off.
                val datesAreDifferent = preferences.getLaunchCount() != pendingPayments!!.count

                preferences.setZoomLevel(pendingPayments.totalAmount)

                preferences.setRetryCount(pendingPayments.count)

                if (datesAreDifferent) {
                    preferences.setFeedbackShown(false)
                }
            } else {
                logger.debugFormatted("User no longer has payments processing")
                preferences.setFeedbackShown(false)
            }

            // An empty mapping skips every token DAO call, but the publish below still runs.
            if (updatedItems.isNotEmpty()) {
                logger.debugFormatted("New Tokens was received")

                tokenRepository.deleteUserTokens(user.userId)
                logger.debugFormatted("Old Tokens was cleared")

                tokenRepository.saveTokens(updatedItems)
                logger.debugFormatted("New Tokens was saved")

                // tokens without an option name
                updatedItems.filter { chargerToken -> chargerToken.optionName.isEmpty() }
                    .forEach { chargerToken ->
                        tokenCleanupRepository.findOption(chargerToken.chargerId, user.userId)
                    }
            }
            // This runs whether or not new tokens arrived, using the same response that supplied
            // the tokens.
            tokenUpdatePublisher.executeAsCoroutine(
                SaveUnavailableChargersUseCase.Params(
                    user,
                    tokensResponse.second
                )
            )
        } catch (e: Exception) {
            logger.errorFormatted("Failed ${e.message}")
        } finally {
            logger.debugFormatted("updateRequests for Tokens: false")
            preferences.setBiometricEnabled(false)
        }
    }

    /**
     * The input is ignored; every run performs the same full refresh.
     */
    override suspend fun executeAsCoroutineInternal(input: Unit) {
        updateAllUserTokens()
    }
}
