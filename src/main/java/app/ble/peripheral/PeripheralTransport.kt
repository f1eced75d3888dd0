/*
 * Declares a peripheral link: a suspending connect, writeCharacteristic sending bytes to an
 * identified characteristic in a BreakerGroupLayout mode, and a Boolean-returning connection
 * priority request. WriteFailure lists the reasons a write can fail.
 */
package app.ble.peripheral

interface PeripheralTransport : BleHomeUiStep {
    enum class ConnectionPriority {
        Low,
        Balanced,
        High
    }

    enum class WriteFailure {
        NotConnected,
        WriteNotAllowed,
        WriteRequestBusy,
        MissingBluetoothConnectPermission,
        ProfileServiceNotBound,
        Unknown
    }

    suspend fun connect()

    suspend fun writeCharacteristic(
        identifier: CharacteristicIdentifier,
        value: ByteArray,
        writeType: BreakerGroupLayout,
    )

    fun requestConnectionPriority(priority: ConnectionPriority): Boolean
}
