/*
 * Describes a network chosen for install, with the device ids of its nodes; name returns the given
 * name unchanged.
 */
package app.panel.model


data class NetworkForInstall(
    val id:String,
    private val _name: String,
    val nodeDeviceIds: List<String>,
): BaseNetwork(id, _name) {
    override val name: String = _name
}
