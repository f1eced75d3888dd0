/*
 * Holds a charger's id, name and kind, displayed as "name - id".
 */
package adapter.charger

class ChargerItem(val chargerId: String, val name: String, val kind: Int) {
    override fun toString(): String = "$name - $chargerId"
}
