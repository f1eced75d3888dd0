/*
 * Holds a charger's identifier, name and location as a value-compared tag and turns whichever of
 * them are non-null into a string map.
 */
package app.tags

import java.util.HashMap

class ChargerInfo(val identifier: String?, val name: String?, val location: String?) : Tag {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChargerInfo) return false
        if (identifier != other.identifier) return false
        if (name != other.name) return false
        if (location != other.location) return false
        return true
    }

    override fun hashCode(): Int {
        // Null fields count as 0, so two instances with all fields null share hash 0, matching
        // equals, which also treats null fields as equal.
        var result = identifier?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChargerTag(identifier=$identifier, name=$name, location=$location)"
    }

    override fun asMap(): HashMap<String, String> {
        val map = hashMapOf<String, String>()
        // A null field leaves its key out of the map, so all three null gives an empty map.
        identifier?.let { map["charger.id"] = it }
        name?.let { map["charger.name"] = it }
        location?.let { map["charger.location"] = it }
        return map
    }
}
