/*
 * Holds a firmware version triple and build date, and works out from them which device features
 * that version offers. An instance comes from the constructor or from new_, which parses a dotted
 * string and leaves the date fields at zero. Each feature flag is recomputed on every read, so
 * changing a field changes the flags. Both versionString and toString show "N/A" when the triple
 * is 0.0.0.
 */
package com.elmetec.android.xealnfc.service.entities

class ServiceFWVersionInfo(

        var fmwMajor: Int = 0,
        var fmwMinor: Int = 0,
        var fmwRev: Int = 0,
        var fmwYear: Int = 0,
        var fmwMonth: Int = 0,
        var fmwDay: Int = 0
)
{
    /**
     * Example: 0.5.9 gives false because fmwRev is below 10. Both 0.5.10 and 0.6.0 give true, and
     * any major of 1 or more gives true.
     */
    val supportsEvseInfo: Boolean
        get() = (fmwMajor >= 0 && fmwMinor >= 5 && (fmwMinor > 5 || fmwRev >= 10)) || fmwMajor >= 1

    val supportsUTC: Boolean
        get() = (fmwMajor >= 0 && fmwMinor >= 7 && fmwRev >= 0) || fmwMajor >= 1

    val supportsBLE: Boolean
        get() = (fmwMajor >= 0 && fmwMinor >= 8 && fmwRev >= 0) || fmwMajor >= 1

    val supportsEUIR: Boolean
        get() = (fmwMajor >= 0 && fmwMinor >= 10 && fmwRev >= 0) || fmwMajor >= 1

    val supportsCSOAndStopViaBLE: Boolean
        get() = false

    val supportsLiNorviRia: Boolean
        get() = (fmwMajor >= 5 && fmwMinor >= 3 && fmwRev >= 10)

    val versionString: String
        get() = if (fmwMajor == 0 && fmwMinor == 0 && fmwRev == 0) "N/A"
            else "$fmwMajor.$fmwMinor.$fmwRev"

    override fun toString(): String {
        return if (fmwMajor == 0 && fmwMinor == 0 && fmwRev == 0) "N/A"
            else "$fmwMajor.$fmwMinor.$fmwRev EVSE:$supportsEvseInfo UTC:$supportsUTC BLE:$supportsBLE EUIR:$supportsEUIR CSOAndStopViaBLE:$supportsCSOAndStopViaBLE"
    }

    companion object {
        /**
         * Takes the first three dot-separated parts, so "0.7.2" becomes 0, 7, 2. Fewer than three
         * parts throws an index error, and a part that is not a number throws
         * NumberFormatException.
         */
        fun new_(fwVersionInfo: String): ServiceFWVersionInfo {
            val list: List<String> = fwVersionInfo.split(".")
            return ServiceFWVersionInfo(
                list[0].toInt(),
                list[1].toInt(),
                list[2].toInt(),
                0, 0, 0
            )
        }
    }
}
