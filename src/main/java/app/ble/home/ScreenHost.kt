package app.ble.home

/** Marks the fragment that hosts the BLE home screen; it declares no members of its own. */
interface ScreenHost
