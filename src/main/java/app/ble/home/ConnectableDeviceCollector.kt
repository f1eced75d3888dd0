package app.ble.home

import kotlinx.coroutines.flow.FlowCollector
import xeal.ble.XealAdvertisement

/**
 * Collects the connectable chargers the scan finds: keeps each advertisement by MAC address,
 * publishes the list of devices, reads the price of the charger and starts the charge on it.
 */
class ConnectableDeviceCollector(private val viewModel: BleHomeViewModel) : FlowCollector<XealAdvertisement> {
    override suspend fun emit(value: XealAdvertisement) {
        viewModel.xealDevices[value.macAddress] = value
        viewModel.devicesState.value = viewModel.xealDevices.values.map { DeviceData(it.macAddress, it.rssi) }
        viewModel.readPrice(value)
        // A charger whose price is to be shown first (readPrice) is started on a later pass, once its price was seen.
        if (!viewModel.isSessionReady() || viewModel.priceReadCoordinator.seenKeys.contains(value.macAddress)) viewModel.startQuickCharge(value)
    }
}
