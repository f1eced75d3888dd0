/*
 * Room flattens the columns of both entities into one row; schedule may be null.
 */
package app.model

import androidx.room.Embedded

data class NodeDataModel(

    @Embedded
    val meshNetworkEntity: MeshDeviceEntity,

    @Embedded
    val schedule: UserScheduleForChargerEntity?,

    )
