package app.ble.home

suspend fun BleHomeViewModel.collectAdvertisements() {
    devicesState.value = emptyList()
    devicesByAddress.clear()

    bleScanner
        .advertisements()
        .collect(DeviceListEmitter(this@collectAdvertisements))
}
