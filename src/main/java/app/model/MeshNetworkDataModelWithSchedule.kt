/*
 * Groups a network location with its nodes, each carrying an optional schedule.
 */
package app.model

data class MeshNetworkDataModelWithSchedule(

    val meshNetworkEntity: NetworkLocationEntity,
    val nodes: List<NodeDataModel>?,

    )
