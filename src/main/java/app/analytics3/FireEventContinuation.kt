/*
 * Builds an event from its params through the reporter's mapper, then suspends while sending it to
 * the reporter's sink.
 */
package app.analytics3

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.fireEvent(reporter: DefaultAddressLauncherEventReporter, event: AddressLauncherEvent) {
    val options = event.params()
    reporter.sink.send(reporter.mapper.toEvent(event, options))
}
