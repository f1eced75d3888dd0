package app.util2

/**
 * min, max and last stay null until a value is recorded.
 */
class Stats {
    var min: Float? = null
    var max: Float? = null
    var last: Float? = null
    val ts = ArrayList<Float>()
}
