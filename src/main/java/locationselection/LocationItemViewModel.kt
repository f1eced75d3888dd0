/*
 * Holds one location row's display text and the id passed back on tap.
 */
package locationselection

data class LocationItemViewModel(
    val name: String,
    val address: String,
    val id: String
)
