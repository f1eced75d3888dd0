/*
 * Empties the shown list and the advertisement map, then suspends while scanner results are
 * collected into them through DeviceListEmitter.
 */
package app.ble.home

suspend fun BleHomeViewModel.collectAdvertisements() {
    devicesState.value = emptyList()
    xealDevices.clear()

    xealBleScanner
        .results
        .collect(DeviceListEmitter(this@collectAdvertisements))
}
