/*
 * Holds a saved charging location with its user link, favourite name and charger details, compared
 * by value over all ten fields.
 */
package app.model

class LocationEntity(
    val id: Long,
    val locationId: String,
    val userLocationId: String?,
    val userId: String?,
    val favouriteName: String?,
    val chargingLevel: String?,
    val chargerType: String?,
    val chargingType: Int,
    val chargingRate: Float?,
    val locationCode: String?
) {

    /**
     * Equal only when every field matches, including id, so two rows describing the same place
     * with different ids are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is LocationEntity) return false

        if (id != other.id) return false
        if (locationId != other.locationId) return false
        if (userLocationId != other.userLocationId) return false
        if (userId != other.userId) return false
        if (favouriteName != other.favouriteName) return false
        if (chargingLevel != other.chargingLevel) return false
        if (chargerType != other.chargerType) return false
        if (chargingType != other.chargingType) return false
        if (chargingRate != other.chargingRate) return false
        if (locationCode != other.locationCode) return false


        return true
    }

    /**
     * Starts from the hash of id and, for each further field in the same order as equals,
     * multiplies by 31 and adds that field's hash, using 0 for nulls; Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + locationId.hashCode()
        result = 31 * result + (userLocationId?.hashCode() ?: 0)
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (favouriteName?.hashCode() ?: 0)
        result = 31 * result + (chargingLevel?.hashCode() ?: 0)
        result = 31 * result + (chargerType?.hashCode() ?: 0)
        // chargingType is a non-null Int, so it hashes directly with no null check.
        result = 31 * result + chargingType.hashCode()
        result = 31 * result + (chargingRate?.hashCode() ?: 0)
        result = 31 * result + (locationCode?.hashCode() ?: 0)
        return result
    }


    /**
     * Lists all ten fields, with nulls appearing as the text null.
     */
    override fun toString(): String {
        return "LocationEntity(" +
                "id=$id, " +
                "locationId=$locationId, " +
                "userLocationId=$userLocationId, " +
                "userId=$userId, " +
                "favouriteName=$favouriteName, " +
                "chargingLevel=$chargingLevel, " +
                "chargerType=$chargerType, " +
                "chargingType=$chargingType, " +
                "chargingRate=$chargingRate, " +
                "locationCode=$locationCode)"
    }


}
