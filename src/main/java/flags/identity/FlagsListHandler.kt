/*
 * Publishes a flag-list result's flags to the client's flagsState, or an empty list on failure,
 * then forwards the unchanged result to the callback.
 */
package flags.identity

import com.flagsmith.entities.Flag

internal class FlagsListHandler(
    val client: FlagsmithClient,
    val callback: (Result<List<Flag>>) -> Unit,
) : (Result<List<Flag>>) -> Unit {
    override operator fun invoke(result: Result<List<Flag>>) {
        client.flagsState.value = result.getOrNull() ?: emptyList<Flag>()
        callback.invoke(result)
    }
}
