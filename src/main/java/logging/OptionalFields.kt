package logging

/**
 * All fields default to null, so a caller may set any subset of them.
 */
class OptionalFields(
    val code: Int? = null,
    val label: String? = null,
    val count: Int? = null
)
