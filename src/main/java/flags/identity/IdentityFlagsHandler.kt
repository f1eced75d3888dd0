package flags.identity

import com.flagsmith.entities.Flag
import com.flagsmith.entities.IdentityFlagsAndTraits

internal class IdentityFlagsHandler(
    val client: FlagsmithClient,
    val callback: (Result<List<Flag>>) -> Unit,
) : (Result<IdentityFlagsAndTraits>) -> Unit {

    override operator fun invoke(result: Result<IdentityFlagsAndTraits>) {
        client.flagsState.j(null, result.getOrNull()?.a() ?: emptyList<Flag>())
        callback.invoke(result.map { it.a() })
    }
}
