/*
 * Pairs each flag with a string key and a default value; only IS_ANDROID_RSSI_ALGO_2_ENABLED
 * defaults to on.
 */
package app.config

enum class FeatureFlag(val key: String, val default: Boolean) {
    IS_PRICE_BEFORE_CHARGE_ENABLED("IS_PRICE_BEFORE_CHARGE_ENABLED", false),
    IS_MEMFAULT_ENABLED("IS_MEMFAULT_ENABLED", false),
    IS_DRIVER_OTA_FIVE_ENABLED("IS_DRIVER_OTA_FIVE_ENABLED", false),
    IS_ANDROID_RSSI_ALGO_2_ENABLED("IS_ANDROID_RSSI_ALGO_2_ENABLED", true),
    IS_SEND_LOGS_VISIBLE("IS_SEND_LOGS_VISIBLE", false),
    /**
     * The key here differs from the constant name, as it also does for IS_DRIVER_RVN_LOGS_ENABLED.
     */
    ANDROID_MIN_SUGGESTED_VERSION_CODE_ENABLED("MIN_SUGGESTED_VERSION_CODE_ANDROID", false),
    IS_DRIVER_RVN_LOGS_ENABLED("IS_RAVEN_DRIVER_LOGS_ENABLED", false),
    OVERRIDE_BASE_URL("OVERRIDE_BASE_URL",false)
}
