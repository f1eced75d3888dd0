/*
 * Declares the contract for reading and writing app-wide preference values, grouped as
 * authentication, onboarding, profile, settings, sync counters, pending feedback and zoom; no
 * implementation is given here.
 */
package app.featureflags

import com.elmetec.android.xealnfc.domain.models.TemporaryInAppFeedback

interface AppPreferences {
    // Authentication
    fun isLoggedIn(): Boolean
    /**
     * The token is nullable in both directions, so setAuthToken accepts null as well as a value.
     */
    fun getAuthToken(): String?
    fun setAuthToken(token: String?)
    fun clearSession()
    fun logout()

    // Onboarding
    fun isTutorialDone(): Boolean
    fun setTutorialDone(done: Boolean)
    fun resetTutorial()

    // User Profile
    fun getUserName(): String?
    fun isPremium(): Boolean
    fun setPremium(premium: Boolean)

    // Settings
    fun isNotificationsEnabled(): Boolean
    fun setNotificationsEnabled(enabled: Boolean)
    fun getLocale(): String?
    fun setLocale(langCode: String?)
    fun isDarkMode(): Boolean
    fun setDarkMode(darkMode: Boolean)
    fun isAnalyticsEnabled(): Boolean
    fun setAnalyticsEnabled(enabled: Boolean)
    fun isBiometricEnabled(): Boolean
    fun setBiometricEnabled(enabled: Boolean)

    // Sync & Counters
    fun getLastSyncTime(): Long
    fun setLastSyncTime(time: Long)
    fun getRetryCount(): Int
    fun setRetryCount(count: Int)
    fun isSyncing(): Boolean
    fun setSyncing(syncing: Boolean)
    fun getLaunchCount(): Int
    fun setLaunchCount(launches: Int)
    fun isRated(): Boolean
    /**
     * The setter is named setReviewPrompted, while the matching getter above is isRated.
     */
    fun setReviewPrompted(value: Boolean)
    fun resetCounters()

    // Feedback
    fun getPendingFeedback(): TemporaryInAppFeedback?
    fun setPendingFeedback(feedback: TemporaryInAppFeedback?)
    fun isFeedbackShown(): Boolean
    fun setFeedbackShown(shown: Boolean)

    // Zoom
    fun setZoomLevel(zoomLevel: Double)
}
