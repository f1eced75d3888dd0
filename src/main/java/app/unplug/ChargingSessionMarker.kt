/*
 * Declares no members; implementing types are only tagged by it.
 */
package app.unplug

interface ChargingSessionMarker
