/*
 * Fetches a token for a given ttl text and is closeable.
 */
package imds

import java.io.Closeable

interface TokenProvider : Closeable {
    suspend fun fetchToken(ttl: String): String
}
