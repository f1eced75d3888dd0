/*
 * An error to report with its context: tags from each provider, an optional label (the scope's
 * transaction name) and a context map stored on the scope.
 */
package reportdata

class ErrorReport(
    val tagProviders: List<TagProvider> = emptyList(),
    val label: String? = null,
    val context: Map<String, Any> = emptyMap()
) {
    fun interface TagProvider {
        fun tags(): Map<String, String>
    }
}
