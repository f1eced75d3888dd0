package app.ble.home

import kotlinx.coroutines.flow.FlowCollector
import xeal.ble.XealAdvertisement

/**
 * Collects the connectable chargers the scan finds: keeps each advertisement by MAC address,
 * publishes the list of devices and reads the price of the charger.
 */
class ConnectableDeviceCollector(private val viewModel: BleHomeViewModel) : FlowCollector<XealAdvertisement> {
    override suspend fun emit(value: XealAdvertisement) {
        viewModel.xealDevices[value.macAddress] = value
        viewModel.devicesState.value = viewModel.xealDevices.values.map { DeviceData(it.macAddress, it.rssi) }
        viewModel.readPrice(value)
    }
}
