package app.panel.model

import java.util.Locale

/**
 * Common base of the networks shown in the network setup and install screens: the label is the
 * name, capitalized when it already starts with "network", otherwise prefixed with "Network ".
 */
abstract class BaseNetwork(id: String, _name: String) {
    abstract val name: String

    val networkName: String
        get() = if (networkPrefixPattern.containsMatchIn(name.lowercase(Locale.ROOT))) {
            name.capitalizeFirst()
        } else {
            "Network $name"
        }

    /** The label as the network setup's name dialog lists it. */
    fun displayName(): String = networkName
}
