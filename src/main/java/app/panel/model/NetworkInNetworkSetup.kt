/*
 * A network as listed during setup, with its charger count and an optional group count that can be
 * set later.
 */
package app.panel.model


data class NetworkInNetworkSetup(
    val id:String,
    private val _name: String,
    val chargerCount: Int,
    var groupCount: Int? = null,
): BaseNetwork(id, _name) {
    override val name: String = _name
}
