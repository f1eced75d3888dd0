/*
 * Points the BLE transport at the firmware-update service. The observe, read and write
 * characteristics are rebuilt from mutable UUID fields on each access, so callers retarget the
 * transport by assigning those fields before doing I/O. When the protocol transport already holds
 * a peripheral, that object is shared rather than a new one being set up.
 */
package com.elmetec.android.xealnfc.service.ble

import app.config.AppCoroutineDispatchers
import com.juul.kable.Characteristic
import com.juul.kable.characteristicOf
import com.elmetec.android.xealnfc.service.transport.ExecutorEventBus
import logging.LogHelper
import java.util.UUID
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

@OptIn(ExperimentalUuidApi::class)
class FOTATransport(
    private val logHelper: LogHelper,
    eventsRepository: ExecutorEventBus,
    dispatchers: AppCoroutineDispatchers,
    private val bleProtocolTransport: BleProtocolTransport
) : BleTransport(
    logHelper,
    eventsRepository,
    dispatchers
) {

    var currentService: UUID = BleCharacteristics.firmwareService
    /**
     * Must be assigned before writeCharacteristic is read, because reading an unset lateinit field
     * throws UninitializedPropertyAccessException. The same holds for currentReadCharacteristic
     * and readCharacteristic.
     */
    lateinit var currentWriteCharacteristic: UUID
    lateinit var currentReadCharacteristic: UUID
    var currentObserveCharacteristic: UUID = BleCharacteristics.status

    /**
     * This is a getter, not a stored value, so it always reflects the current UUID fields. Each
     * java.util.UUID is converted to a kotlin.uuid.Uuid through its string form.
     */
    override val observeCharacteristic: Characteristic
        get() = characteristicOf(
            Uuid.parse(currentService.toString()),
            Uuid.parse(currentObserveCharacteristic.toString())
        )

    override val readCharacteristic: Characteristic
        get() = characteristicOf(
            Uuid.parse(currentService.toString()),
            Uuid.parse(currentReadCharacteristic.toString())
        )

    override val writeCharacteristic: Characteristic
        get() = characteristicOf(
            Uuid.parse(currentService.toString()),
            Uuid.parse(currentWriteCharacteristic.toString())
        )

    override fun initPeripheral(macAddress: String) {

        logHelper.logDebugTagged("FOTATransport", "Initializing peripheral $macAddress. The current one is null: ${bleProtocolTransport.peripheral == null}")

        // The base class creates a peripheral from the MAC address only when the protocol
        // transport has none.
        if(bleProtocolTransport.peripheral == null){
            super.initPeripheral(macAddress)
            return
        }

        // Reuse the peripheral already held by the protocol transport
        peripheral = bleProtocolTransport.peripheral
    }
}
