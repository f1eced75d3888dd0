/*
 * Supplies the fixed log text announcing an IMDS token refresh.
 */
package imds

object RefreshLogMessage : Function0<String> {
    override fun invoke() = "refreshing IMDS token"
}
