/*
 * Keeps one advertisement per MAC address and republishes the whole list as DeviceData after each
 * result, so a repeated address updates its RSSI instead of adding a row.
 */
package app.ble.home

import kotlinx.coroutines.flow.FlowCollector
import xeal.ble.XealAdvertisement as BleAdvertisement

class DeviceListEmitter(
    private val viewModel: BleHomeViewModel
): FlowCollector<BleAdvertisement> {

    override suspend fun emit(value: BleAdvertisement) {
        viewModel.apply {
            xealDevices[value.macAddress] = value
            devicesState.value = xealDevices.values.map { DeviceData(it.macAddress, it.rssi) }
        }
    }
}
