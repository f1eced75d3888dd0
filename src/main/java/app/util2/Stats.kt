/*
 * Mutable holder of min, max and last floats, plus view property samples.
 */
package app.util2

import android.util.Property
import android.view.View

class Stats {
    var minValue: Float? = null
    var maxValue: Float? = null
    var lastValue: Float? = null
    val samples = ArrayList<Pair<Property<View, Float>, Float>>()
}
