/*
 * Stores a last known coordinate pair with its id, using value equality.
 */
package app.model

class LastKnownLocationEntity(val latitude: Double, val longitude: Double, val id: Long) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LastKnownLocationEntity) return false

        if (id != other.id) return false
        // Using compareTo rather than != treats NaN as equal to itself and 0.0 as different from
        // -0.0, which matches Double.hashCode below.
        if (latitude.compareTo(other.latitude) != 0) return false
        if (longitude.compareTo(other.longitude) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        return result
    }

    override fun toString(): String {
        return "LastKnownLocationEntity(" +
                "id=$id, " +
                "latitude=$latitude, " +
                "longitude=$longitude)"
    }

}
