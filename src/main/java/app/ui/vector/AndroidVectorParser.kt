/*
 * Reads float attributes from a TypedArray for xmlParser and collects each array's
 * changing-configuration bits into config. Equality and hashing use only xmlParser and config, so
 * two instances over the same parser with the same collected bits compare equal.
 */
package app.ui.vector

import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import app.ble.peripheral.InfoEvent
import res.PermissionType

class AndroidVectorParser(val xmlParser: XmlResourceParser) {
    var config: Int = 0
    val floatBuffer = InfoEvent().apply { values = FloatArray(64) }

    fun TypedArray.getFloatAttribute(name: String, index: Int, default: Float): Float {
        val value = when {
            PermissionType.hasAttribute(xmlParser, name) -> {
                getFloat(index, default)
            }
            // The attribute is not explicitly set, return the default.
            else -> default
        }
        // Runs on both branches, so the array's configuration bits are recorded even when default
        // is returned.
        addConfigChanges(changingConfigurations)
        return value
    }

    fun addConfigChanges(configChanges: Int) {
        // Bitwise OR only adds bits: 0x4 then 0x1 gives 0x5, and adding 0x4 again changes nothing.
        config = config or configChanges
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidVectorParser) return false
        return xmlParser == other.xmlParser && config == other.config
    }

    override fun hashCode(): Int = xmlParser.hashCode() * 31 + config.hashCode()

    override fun toString(): String = "AndroidVectorParser(xmlParser=$xmlParser, config=$config)"
}
