// Stand-in for the feature-flag vendor's Android client entity (its library is served by no registry here): an identity's flags and traits.
package com.flagsmith.entities

data class Trait(
    val key: String = "",
    val value: Any? = null
)

data class IdentityFlagsAndTraits(
    val flags: List<Flag> = emptyList(),
    val traits: List<Trait> = emptyList()
)
