/*
 * Interface for reporting launcher events by name, optionally with success flag and error code.
 */
package app.analytics3

interface AddressLauncherEventReporter {
    fun onEvent(event: String)

    fun onEventDetailed(event: String, succeeded: Boolean, errorCode: Int?)
}
