/*
 * Holds a location's settings row; plain class, so equality is by reference.
 */
package app.model

class LocationEntity2(
    val locationId: String,
    val sortOrder: Int,

    val dpoType: String,

    val isActive: Boolean,

    val updatedAt: Long
)
