/*
 * Keeps app settings and state in one private SharedPreferences file and implements AppPreferences
 * as getters and setters over string keys. Method names often differ from the key they touch, and
 * some keys are shared by several methods, so which methods see each other's values depends on the
 * key field used, not on the method name. Most writes use edit(commit = true), which saves
 * synchronously before returning; resetTutorial and logout use apply. The last five methods only
 * forward to the overrides.
 */
package com.elmetec.android.xealnfc.core.helpers

import android.content.Context.MODE_PRIVATE
import androidx.core.content.edit
import app.di3.BaseApplication
import com.elmetec.android.xealnfc.domain.models.TemporaryInAppFeedback
import app.featureflags.AppPreferences

class PreferencesHelper(app: BaseApplication) : AppPreferences {
    /**
     * Named packageName plus "_preferences", the file name Android's default shared preferences
     * use, so code reading the default preferences sees the same values.
     */
    val sharedPreferences = app.getSharedPreferences("${app.packageName}_preferences", MODE_PRIVATE)
    private val pushNotificationTokenKey = "pushNotificationToken"
    private val showFailedPaymentResultAlertKey = "showFailedPaymentResultAlert"
    private val showFailedPaymentAlertSuccessKey = "showFailedPaymentAlertSuccess"
    /**
     * Values already saved are found only under this exact spelling, so the string must not
     * change.
     */
    private val showPaymentProcessingAlertKey = "showPaymentProcesssingAlert"
    private val failedPaymentKey = "failedPayment"
    private val failedPaymentProcessingKey = "failedPaymentProcessing"
    private val failedPaymentCountKey = "failedPaymentCount"
    private val failedPaymentAmountKey = "failedPaymentAmount"
    private val chargingSessionTimestampKey = "chargingSessionTimestamp"
    private val paymentAvailabilityFlagKey = "paymentAvailabilityFlag"
    private val subscriptionAvailabilityKey = "subscriptionAvailability"
    private val signUpFlowScreenKey = "signUpFlowScreen"
    private val feedbackSentimentKey = "feedback_sentiment"
    private val feedbackMessageKey = "feedback_message"
    private val feedbackStartTimeKey = "feedback_start_time"
    private val feedbackChargerIdKey = "feedback_charger_id"
    private val feedbackIdKey = "feedback_id"
    private val tokensUpdatingFlagKey = "tokensUpdatingFlag"
    private val schedulesUpdatingFlagKey = "schedulesUpdatingFlag"
    val sessionSummaryCountKey = "sessionSummaryCount"
    private val lastDpoStepCompletedKey = "lastDpoStepCompleted"
    private val sessionDurationLessThanKey = "sessionDurationLessThan"
    @Suppress("unused") private val lastTimeUpdateShownKey = "lastTimeUpdateShown"
    val adminNfcActionsEnabledKey = "adminNFCActionsEnabled"
    val adminNfcActionsEnabledTimestampKey = "adminNFCActionsEnabledTimestamp"
    private val adminBleTimeoutCountKey = "adminBleTimeoutCount"
    private val savedPhoneKey = "savedPhone"

    /**
     * Removes only sentiment, message and charger id; feedback start time and id stay, so
     * getPendingFeedback then returns those two with nulls for the rest.
     */
    override fun clearSession() {
        sharedPreferences.edit(commit = true) {
            remove(feedbackSentimentKey)
            remove(feedbackMessageKey)
            remove(feedbackChargerIdKey)
        }
    }

    /**
     * Reads the key setNotificationsEnabled writes; false until that is called with true.
     */
    fun isOnboardingComplete(): Boolean {
        return sharedPreferences.getBoolean(paymentAvailabilityFlagKey, false)
    }

    /**
     * Paired with getLastSyncTime.
     */
    override fun setLastSyncTime(value: Long) {
        return sharedPreferences.edit(commit = true) {
            putLong(chargingSessionTimestampKey, value)
        }
    }

    /**
     * Reads the key setPremium writes, not the one setNotificationsEnabled writes.
     */
    override fun isNotificationsEnabled(): Boolean {
        return sharedPreferences.getBoolean(showFailedPaymentAlertSuccessKey, false)
    }

    /**
     * Removes only the sync timestamp key, so getLastSyncTime then returns 0.
     */
    override fun resetCounters() {
        sharedPreferences.edit(commit = true) { remove(chargingSessionTimestampKey) }
    }

    /**
     * Same key as isDarkMode and isSchedulesUpdating.
     */
    override fun setDarkMode(value: Boolean) {
        return sharedPreferences.edit(commit = true) {
            putBoolean(schedulesUpdatingFlagKey, value)
        }
    }

    /**
     * Read back by getLaunchCount; getRetryCount reads another key, so after setRetryCount(5) it
     * still returns 180 if setLaunchCount was never called.
     */
    override fun setRetryCount(value: Int) {
        return sharedPreferences.edit(commit = true) {
            putInt(failedPaymentCountKey, value)
        }
    }

    /**
     * Read by isAnalyticsEnabled and isSyncing alike, and also written by setPaymentPending.
     */
    override fun setAnalyticsEnabled(value: Boolean) {
        return sharedPreferences.edit(commit = true) {
            putBoolean(failedPaymentProcessingKey, value)
        }
    }

    /**
     * Read by isBiometricEnabled and isTokensUpdating.
     */
    override fun setBiometricEnabled(value: Boolean) {
        return sharedPreferences.edit(commit = true) {
            putBoolean(tokensUpdatingFlagKey, value)
        }
    }

    /**
     * Reads the key setReviewPrompted writes.
     */
    fun isFirstLaunch(): Boolean {
        return sharedPreferences.getBoolean(failedPaymentKey, false)
    }

    /**
     * Same key and default as setTutorialDone and hasPendingFeedback, so this and
     * hasPendingFeedback always agree.
     */
    override fun isTutorialDone(): Boolean {
        return sharedPreferences.getBoolean(subscriptionAvailabilityKey, false)
    }

    override fun isDarkMode(): Boolean {
        return sharedPreferences.getBoolean(schedulesUpdatingFlagKey, false)
    }

    override fun isAnalyticsEnabled(): Boolean {
        return sharedPreferences.getBoolean(failedPaymentProcessingKey, false)
    }

    override fun isBiometricEnabled(): Boolean {
        return sharedPreferences.getBoolean(tokensUpdatingFlagKey, false)
    }

    /**
     * Shares its key with isFeatureEnabled; setFeedbackShown writes it.
     */
    override fun isFeedbackShown(): Boolean {
        return sharedPreferences.getBoolean(showFailedPaymentResultAlertKey, false)
    }

    /**
     * Returns an empty string when no phone was saved.
     */
    fun savedPhone(): String {
        return sharedPreferences.getString(savedPhoneKey, "")!!
    }

    fun savePhone(phone: String) {
        sharedPreferences.edit(commit = true) { putString(savedPhoneKey, phone) }
    }

    /**
     * In this class only resetTutorial writes this literal key, and only ever to true.
     */
    override fun isLoggedIn(): Boolean {
        return sharedPreferences.getBoolean("PREFS_ADD_PHONE_IS_CAN_BE_DISPLAYED", false)
    }

    /**
     * Starts at 0 until setAdminBleTimeoutCount stores a value.
     */
    fun getAdminBleTimeoutCount(): Int {
        return sharedPreferences.getInt(adminBleTimeoutCountKey, 0)
    }

    fun setAdminBleTimeoutCount(value: Int) {
        return sharedPreferences.edit(commit = true) {
            putInt(adminBleTimeoutCountKey, value)
        }
    }

    /**
     * These two keys are public and have no getter in this class.
     */
    fun setAdminNfcActionsEnabled(value: Boolean) {
        return sharedPreferences.edit(commit = true) {
            putBoolean(adminNfcActionsEnabledKey, value)
        }
    }

    fun setAdminNfcActionsEnabledTimestamp(value: Long) {
        return sharedPreferences.edit(commit = true) {
            putLong(adminNfcActionsEnabledTimestampKey, value)
        }
    }

    fun isFeatureEnabled(): Boolean {
        return sharedPreferences.getBoolean(showFailedPaymentResultAlertKey, false)
    }

    override fun getLastSyncTime(): Long {
        return sharedPreferences.getLong(chargingSessionTimestampKey, 0L)
    }

    /**
     * Returns null until setLastDpoStep has stored a step.
     */
    override fun getAuthToken(): String? {
        return sharedPreferences.getString(lastDpoStepCompletedKey, null)
    }

    /** Records the last DPO step done, which the location pick reads above (getAuthToken) to open the next step. */
    fun setLastDpoStep(step: String) = sharedPreferences.edit(commit = true) { putString(lastDpoStepCompletedKey, step) }

    /**
     * Stores the Double's IEEE bits as a Long, e.g. 1.0 becomes 4607182418800017408; reading it
     * back needs Double.fromBits applied to getLong.
     */
    override fun setZoomLevel(value: Double) {
        return sharedPreferences.edit(commit = true) {
            putLong(failedPaymentAmountKey, value.toRawBits())
        }
    }

    /**
     * Reads the key setSyncing and setPaymentSessionActive write.
     */
    override fun isRated(): Boolean {
        return sharedPreferences.getBoolean(showPaymentProcessingAlertKey, false)
    }

    override fun getRetryCount(): Int {
        // Defaults to 180 when unset; setLaunchCount writes this key.
        return sharedPreferences.getInt(sessionDurationLessThanKey, 180)
    }

    override fun setNotificationsEnabled(value: Boolean) {
        return sharedPreferences.edit(commit = true) {
            putBoolean(paymentAvailabilityFlagKey, value)
        }
    }

    /**
     * Missing strings come back null and a missing start time as -1.
     */
    override fun getPendingFeedback(): TemporaryInAppFeedback {
        return TemporaryInAppFeedback(
            feedbackSentiment = sharedPreferences.getString(feedbackSentimentKey, null),
            feedbackMessage = sharedPreferences.getString(feedbackMessageKey, null),
            feedbackStartTime = sharedPreferences.getLong(feedbackStartTimeKey, -1),
            chargerId = sharedPreferences.getString(feedbackChargerIdKey, null),
            feedbackId = sharedPreferences.getString(feedbackIdKey, null),
        )
    }

    override fun setFeedbackShown(value: Boolean) {
        return sharedPreferences.edit(commit = true) {
            putBoolean(showFailedPaymentResultAlertKey, value)
        }
    }

    override fun setLaunchCount(value: Int) {
        return sharedPreferences.edit(commit = true) {
            putInt(sessionDurationLessThanKey, value)
        }
    }

    override fun setTutorialDone(value: Boolean) {
        return sharedPreferences.edit(commit = true) {
            putBoolean(subscriptionAvailabilityKey, value)
        }
    }

    /**
     * Uses apply, so the value is visible in memory at once but reaches disk later, unlike the
     * commit-based setters.
     */
    override fun resetTutorial() {
        sharedPreferences.edit().putBoolean("PREFS_ADD_PHONE_IS_CAN_BE_DISPLAYED", true).apply()
    }

    fun hasPendingFeedback(): Boolean {
        return sharedPreferences.getBoolean(subscriptionAvailabilityKey, false)
    }

    /**
     * Reads the key setAuthToken writes; getSignUpStep returns the same value.
     */
    override fun getLocale(): String? {
        return sharedPreferences.getString(signUpFlowScreenKey, null)
    }

    override fun getLaunchCount(): Int {
        return sharedPreferences.getInt(failedPaymentCountKey, 0)
    }

    override fun setReviewPrompted(value: Boolean) {
        return sharedPreferences.edit(commit = true) {
            putBoolean(failedPaymentKey, value)
        }
    }

    /**
     * A null argument leaves stored feedback untouched; a null field removes its key, since
     * putString with null acts as remove.
     */
    override fun setPendingFeedback(temp: TemporaryInAppFeedback?) {
        if (temp == null) return
        return sharedPreferences.edit(commit = true) {
            putString(feedbackSentimentKey, temp.feedbackSentiment)
            putString(feedbackMessageKey, temp.feedbackMessage)
            putLong(feedbackStartTimeKey, temp.feedbackStartTime)
            putString(feedbackChargerIdKey, temp.chargerId)
            putString(feedbackChargerIdKey, temp.chargerId)
            putString(feedbackIdKey, temp.feedbackId)

        }
    }

    /**
     * Writes the key getUserName reads, which returns an empty string when unset.
     */
    override fun setLocale(token: String?) {
        return sharedPreferences.edit(commit = true) {
            putString(pushNotificationTokenKey, token)
        }
    }

    override fun getUserName(): String {
        return sharedPreferences.getString(pushNotificationTokenKey, "")!!
    }

    /**
     * No method in this class writes this key; it reads false when absent.
     */
    fun isVerified(): Boolean {
        return sharedPreferences.getBoolean("PREFS_ADD_PHONE_DISPLAYED", false)
    }

    /**
     * In this class only logout sets this key, to true, through apply.
     */
    override fun isPremium(): Boolean {
        return sharedPreferences.getBoolean("PREFS_PHONE_ADDED_CAN_BE_DISPLAYED", false)
    }

    /**
     * Read back through getLocale and getSignUpStep.
     */
    override fun setAuthToken(authToken: String?) {
        return sharedPreferences.edit(commit = true) {
            putString(signUpFlowScreenKey, authToken)
        }
    }

    /**
     * Read back through isNotificationsEnabled.
     */
    override fun setPremium(value: Boolean) {
        return sharedPreferences.edit(commit = true) {
            putBoolean(showFailedPaymentAlertSuccessKey, value)
        }
    }

    override fun logout() {
        sharedPreferences.edit().putBoolean("PREFS_PHONE_ADDED_CAN_BE_DISPLAYED", true).apply()
    }

    /**
     * Shares its key with isAnalyticsEnabled, not with setSyncing, which writes the key isRated
     * reads.
     */
    override fun isSyncing(): Boolean {
        return sharedPreferences.getBoolean(failedPaymentProcessingKey, false)
    }

    override fun setSyncing(value: Boolean) {
        return sharedPreferences.edit(commit = true) {
            putBoolean(showPaymentProcessingAlertKey, value)
        }
    }

    // Named by what the main view model asks for; each reads or writes the key its name says.
    fun setPaymentPending(value: Boolean) = setAnalyticsEnabled(value)

    fun setPaymentSessionActive(value: Boolean) = setSyncing(value)

    fun isTokensUpdating(): Boolean = isBiometricEnabled()

    fun isSchedulesUpdating(): Boolean = isDarkMode()

    /** The saved sign-up step, "<Screen>:<extra>", or null. */
    fun getSignUpStep(): String? = getLocale()
}
