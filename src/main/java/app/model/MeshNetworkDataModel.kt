/*
 * Groups a network location with its mesh devices; nodes may be null.
 */
package app.model

data class MeshNetworkDataModel(

    val meshNetworkEntity: NetworkLocationEntity,

    val nodes: List<MeshDeviceEntity>?,

)
