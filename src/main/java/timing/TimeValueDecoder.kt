package timing

/**
 * Decodes a time value read from the charger: a double holding seconds since the Unix epoch.
 */
object TimeValueDecoder {

    /**
     * Returns the time in epoch milliseconds. With [needResetTimeValue], a value that is not a
     * real time (not a number, zero or negative) becomes 0, meaning "not set".
     */
    fun decodeTime(value: Double, needResetTimeValue: Boolean): Long {
        if (needResetTimeValue && (value.isNaN() || value <= 0.0)) return 0L
        return (value * 1000.0).toLong()
    }
}
