/*
 * Vehicle make and model keyed by id, with value equality.
 */
package app.model

data class UserVehicleEntity(
    val id: Int,
    val make: String,
    val model: String
)
