/*
 * Decides whether to prompt for a suggested app update. It checks four gates in order: a remote
 * flag, a minimum version code read from the feature-flag repository, Google Play's update info,
 * and a per-device throttle stored in shared preferences. The first gate that fails returns the
 * shared no-update response. Only when all pass does it record the current time and return Play's
 * manager and info, so the caller can start the update. Play's callback-based query is bridged
 * into the coroutine with suspendCancellableCoroutine, and failures other than cancellation are
 * logged and mapped to no update.
 */
package app.update.suggested

import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import app.usecase.featureflag.CheckFeatureEnabledUseCase as SettingsRepository
import app.di3.BaseApplication
import app.featureflags.FeatureFlagRepository
import app.config.FeatureFlag
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.core.helpers.PreferencesHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.EventBus
import logging.LogHelper
import logging.Logger2
import kotlin.coroutines.resume

/**
 * Takes Unit as input. The provider is read only after both flag gates pass, so no update manager
 * is created when the flag is off; by default it builds one from the application context.
 */
class CheckSuggestedAppUpdateNeededUseCase constructor(
    private val context: BaseApplication, private val getFlagUseCase: SettingsRepository,
    private val featureFlagRepository: FeatureFlagRepository,
    private val logger: LogHelper,
    private val preferencesHelper: PreferencesHelper,
    eventBus: EventBus,
    /** Play's update manager (the app's component makes the real one; a test may hand in Play's fake). */
    private val appUpdateManagerProvider: javax.inject.Provider<com.google.android.play.core.appupdate.AppUpdateManager> =
        javax.inject.Provider { AppUpdateManagerFactory.create(context) },
) : UseCaseCoroutine<Response, Unit>(eventBus) {

    // One instance is shared by every no-update path, with success and needUpdate both false and
    // no Play objects, so callers cannot tell a failed check from a negative one.
    private val noUpdateResponse = Response(false, false, null, null)

    init {
        logger.setTag("[CheckSuggAppUpdateUC]")
    }

    override suspend fun executeAsCoroutineInternal(input: Unit): Response {
        try {
            logger.debugFormatted("Checking if min suggested version code is enabled")
            // Only an exact true continues past the next check; both false and null return no
            // update.
            val currentFlagResponse = getFlagUseCase.executeAsCoroutine(
                FeatureFlag.ANDROID_MIN_SUGGESTED_VERSION_CODE_ENABLED, true
            )
            logger.debugFormatted("Forced update is available: $currentFlagResponse")

            val isForcedUpdateAvailable = currentFlagResponse == true
            if (!isForcedUpdateAvailable) {
                return noUpdateResponse
            }
            // -1 marks a missing or unparseable minimum. The state is parsed through Double, so
            // "25321.0" gives 25321 and "abc" gives -1; a repository exception is caught and also
            // leaves -1.
            var flagsmithVersionCode = -1
            try {
                val flags = featureFlagRepository.getFeatureFlags()
                flagsmithVersionCode = flags?.firstOrNull {
                    it.featureName == FeatureFlag.ANDROID_MIN_SUGGESTED_VERSION_CODE_ENABLED.key
                }?.featureState?.toDoubleOrNull()?.toInt() ?: -1
            } catch (e: Exception) {
                logger.errorFormatted("Error reading min value: ${e.message}")
            }
            logger.debugFormatted("Flagsmith verisonCode $flagsmithVersionCode - if its -1, it should NOT proceed.")
            // A flag whose state is literally -1 is also treated as absent here.
            flagsmithVersionCode.let {
                if (it == -1) {
                    // no flag found, or flag was broken
                    return noUpdateResponse
                }
            }
            // check with google play for a min version code
            val appUpdateManager = appUpdateManagerProvider.get()
            // Play returns a Task; its completion listener is the only place the continuation is
            // resumed, on both the success and failure branches.
            val task = appUpdateManager.appUpdateInfo
            return suspendCancellableCoroutine {
                task.addOnCompleteListener { appUpdateInfoTask ->
                    if (appUpdateInfoTask.isSuccessful) {
                        appUpdateInfoTask.result
                        val sharedPreferences = preferencesHelper
                        val appUpdateInfo = appUpdateInfoTask.result
                        val googlePlayUpdateInfoMinVersionCode = appUpdateInfo.availableVersionCode()
                        val availability = appUpdateInfo.updateAvailability()
                        logger.debugFormatted("Comparing Google Play App Update Info $googlePlayUpdateInfoMinVersionCode versionCode vs Flagsmith $flagsmithVersionCode versionCode vs Current App Version Code $CURRENT_APP_VERSION_CODE")
                        logger.debugFormatted("Google Play App Update Info availability: $availability")
                        // checks if that update is available depending on its type
                        val supportedUpdateType =
                            appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE).takeIf { it }
                        logger.debugFormatted("Google Play App Update Info update type allowed: ${supportedUpdateType != null}")


                        // A missing key or a failed read leaves 0, which the throttle check below
                        // treats as never shown.
                        var lastTimeUpdateShown: Long = 0
                        try {
                            val key = LAST_TIME_UPDATE_SHOWN_KEY
                            lastTimeUpdateShown =
                                sharedPreferences.sharedPreferences.getLong(key, 0)
                        } catch (e: Exception) {
                            // pass/ default to 0
                        }

                        logger.debugFormatted("Check 1: ${availability == 2}")
                        logger.debugFormatted("Check 2: ${(googlePlayUpdateInfoMinVersionCode - CURRENT_APP_VERSION_CODE) >= 1}")
                        logger.debugFormatted("Check 4: ${googlePlayUpdateInfoMinVersionCode >= flagsmithVersionCode}")
                        logger.debugFormatted("Check 5: ${lastTimeUpdateShown == 0.toLong() || System.currentTimeMillis() - lastTimeUpdateShown > CHECK_FOR_UPDATE_FREQUENCY_MS}")
                        logger.debugFormatted("lastTimeUpdateShown: ${lastTimeUpdateShown}")
                        // Worked example: Play reports 25321 against the current 25320, a
                        // difference of 1, which passes. A flag minimum of 25400 then fails
                        // because 25321 < 25400. With the other checks passing, a prompt shown 3
                        // hours ago gives 10,800,000 ms, not above 14,400,000, so the result is
                        // throttled. The isActive check keeps a cancelled call from writing the
                        // timestamp.
                        when {
                            it.isActive && (availability == 2) &&
                                    ((googlePlayUpdateInfoMinVersionCode - CURRENT_APP_VERSION_CODE) >= 1) &&
                                    (googlePlayUpdateInfoMinVersionCode >= flagsmithVersionCode) &&
                                    (lastTimeUpdateShown == 0.toLong() ||
                                            // throttle suggested app update to 1 in 4 hours, per device - irrespective of a session restart
                                            (System.currentTimeMillis() - lastTimeUpdateShown) > (CHECK_FOR_UPDATE_FREQUENCY_MS)) -> {
                                logger.debugFormatted("Forced app update is required!")
                                // log to preferences this update was shown
                                val providedTime = System.currentTimeMillis()
                                val sharedPreferences = preferencesHelper
                                val stringValue = providedTime
                                // commit writes synchronously before the resume, so the next call
                                // sees the new timestamp. The time is saved only on this branch,
                                // so the throttle counts from the last update returned, not from
                                // the last check.
                                with(sharedPreferences.sharedPreferences.edit()) {
                                    putLong(LAST_TIME_UPDATE_SHOWN_KEY, stringValue)
                                    commit()
                                }

                                it.resume(Response(true, true, appUpdateManager, appUpdateInfo))
                            }
                            else -> {
                                logger.debugFormatted("App update is not required - returning no update.")
                                it.resume(noUpdateResponse)
                            }
                        }
                    } else {
                        // if we failed to get a response from google play, resume coroutine
                        logger.debugFormatted("Check with google play was not successful - ${appUpdateInfoTask.exception}, returning no update.")
                        it.resume(noUpdateResponse)
                    }
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other failure thrown before or while suspending is logged locally and through
            // Logger2, then answered with no update.
            logger.errorFormatted("Error determining forced update: ${e::class.java.name} - ${e.message}")
            Logger2.logError(Throwable("Error checking app needs suggested update. Error: ${e::class.java.name} - ${e.message}"))
            return noUpdateResponse
        }
    }

    companion object {
        /**
         * Play's available version code must exceed this value by at least one.
         */
        private const val CURRENT_APP_VERSION_CODE = 25320

        // 4 hours
        private const val CHECK_FOR_UPDATE_FREQUENCY_MS = 14400000L

        // PreferencesHelper's key for the last time the update prompt was shown.
        private const val LAST_TIME_UPDATE_SHOWN_KEY = "lastTimeUpdateShown"
    }
}
