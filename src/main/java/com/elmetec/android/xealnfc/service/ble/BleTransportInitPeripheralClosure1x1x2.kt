package com.elmetec.android.xealnfc.service.ble

import com.juul.kable.ServicesDiscoveredPeripheral

internal class BleTransportInitPeripheralClosure1x1x2 : suspend (ServicesDiscoveredPeripheral) -> Unit {

    override suspend fun invoke(scope: ServicesDiscoveredPeripheral) {
        // Once services are found, ask for a large MTU so a whole frame fits one write.
        scope.requestMtu(517)
    }
}
