/*
 * A bundle of nullable payload fields, all defaulting to null, carried by several EventBus flows.
 */
package logging

class OptionalFields(
    val code: Int? = null,
    val label: String? = null,
    val count: Int? = null,
    val message: String? = null,
    val errorMessage: String? = null,
    val msg: String? = null,
    val resId: Int? = null,
    val docsId: Int? = null
)
