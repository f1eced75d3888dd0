package app.ble.home

import kotlinx.coroutines.flow.FlowCollector
import app.ble.BleAdvertisement

class DeviceListEmitter(
    private val viewModel: BleHomeViewModel
): FlowCollector<BleAdvertisement> {

    override suspend fun emit(value: BleAdvertisement) {
        viewModel.apply {
            devicesByAddress[value.macAddress] = value
            devicesState.value = devicesByAddress.values.toList()
        }
    }
}
