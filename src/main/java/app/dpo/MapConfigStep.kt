/*
 * Lists the map configuration steps, with None standing outside them.
 */
package app.dpo

enum class MapConfigStep {
    MapSetup,
    CurrentMap,
    ConnectToCharger,
    SuccessfullyAssignedCharger,
    GroupDetails,
    None,
}
