/*
 * Handles an identity flags-and-traits result by storing its flags in the client's flagsState, or
 * an empty list on failure, then passing the callback only the flags with any failure kept.
 */
package flags.identity

import com.flagsmith.entities.Flag
import com.flagsmith.entities.IdentityFlagsAndTraits

internal class IdentityFlagsHandler(
    val client: FlagsmithClient,
    val callback: (Result<List<Flag>>) -> Unit,
) : (Result<IdentityFlagsAndTraits>) -> Unit {

    override operator fun invoke(result: Result<IdentityFlagsAndTraits>) {
        client.flagsState.value = result.getOrNull()?.flags ?: emptyList<Flag>()
        callback.invoke(result.map { it.flags })
    }
}
