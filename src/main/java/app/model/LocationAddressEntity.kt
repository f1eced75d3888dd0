/*
 * Holds a location's postal address, compared by value across the id and all seven optional
 * fields.
 */
package app.model

class LocationAddressEntity(

    val locationId: String,
    val name: String?,
    val country: String?,
    val addressLine1: String?,
    val addressLine2: String?,
    val city: String?,
    val state: String?,
    val zipCode: String?
) {

    /**
     * Two addresses are equal only when locationId and every nullable field match, with null equal
     * only to null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is LocationAddressEntity) return false

        if (locationId != other.locationId) return false
        if (name != other.name) return false
        if (country != other.country) return false
        if (addressLine1 != other.addressLine1) return false
        if (addressLine2 != other.addressLine2) return false
        if (city != other.city) return false
        if (state != other.state) return false
        if (zipCode != other.zipCode) return false
        return true
    }

    /**
     * Uses the same eight fields as equals, so equal addresses always hash alike.
     */
    override fun hashCode(): Int {
        var result = locationId.hashCode()
        // Kotlin's nullable hashCode extension yields 0 for null, so a missing name or later field
        // adds nothing beyond the 31 multiplier.
        result = 31 * result + name.hashCode()
        result = 31 * result + country.hashCode()
        result = 31 * result + addressLine1.hashCode()
        result = 31 * result + addressLine2.hashCode()
        result = 31 * result + city.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + zipCode.hashCode()
        return result
    }

    /**
     * Prints every field, showing absent parts as null.
     */
    override fun toString(): String {
        return "LocationAddressEntity(" +
                "locationId=$locationId, " +
                "name=$name, " +
                "country=$country, " +
                "addressLine1=$addressLine1, " +
                "addressLine2=$addressLine2, " +
                "city=$city, " +
                "state=$state, " +
                "zipCode=$zipCode)"
    }


}
