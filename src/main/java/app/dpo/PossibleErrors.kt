/*
 * Pairs an error description with a mutable checked flag that starts unchecked.
 */
package app.dpo

data class PossibleErrors(
    var checked: Boolean = false,
    val description: String
)
