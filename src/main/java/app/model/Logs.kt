/*
 * Holds one log entry (tag, timestamp, optional message and one-character level), with value
 * equality over all fields.
 */
package app.model

class Logs(val uid: Long, val tag: String, val date: Long, val message: String?, val level: Char) {
    /**
     * Equal only when uid, tag, date, message and level all match; a null message equals only
     * another null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Logs) return false

        if (uid != other.uid) return false
        if (tag != other.tag) return false
        if (date != other.date) return false
        if (message != other.message) return false
        if (level != other.level) return false

        return true
    }

    /**
     * Folds the same five fields by 31 per step, with a null message adding 0.
     */
    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + tag.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + level.hashCode()
        return result
    }

    override fun toString(): String {
        return "Logs(" +
                "uid=$uid, " +
                "tag=$tag, " +
                "date=$date, " +
                "message=$message, " +
                "level=$level)"
    }

}
