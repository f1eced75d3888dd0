package com.elmetec.android.xealnfc.service.ble

import bluetooth.PeripheralScope

internal class BleTransportInitPeripheralClosure1x1x2 : suspend (PeripheralScope) -> Unit {

    override suspend fun invoke(scope: PeripheralScope) {
        scope.peripheral.initialize()
    }
}
