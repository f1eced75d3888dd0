/*
 * Models the GATT client callbacks as one sealed family of immutable events, so a single handler
 * can match on the callback kind instead of implementing separate methods. Every case carries the
 * platform status code through the shared abstract property. Each case overrides toString to build
 * a one-line log entry naming the callback, the UUID or reading it concerns, and the status
 * rendered through describeGattStatus.
 */
package bluetooth.gatt

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import app.bluetooth.describeGattStatus

sealed class GattCallbackEvent {
    /**
     * Declared on the sealed parent so any event's status can be read without first matching its
     * subtype.
     */
    abstract val status: Int

    data class CharacteristicRead(
        val characteristic: BluetoothGattCharacteristic,
        val value: ByteArray?,
        override val status: Int,
    ) : GattCallbackEvent() {
        override fun toString(): String = buildString {
            // Only the byte count is logged, never the contents, and a null value prints as 0
            // bytes, the same as an empty array.
            append("OnCharacteristicRead(characteristic=${characteristic.uuid}, value=${value?.size ?: 0} bytes, status=${describeGattStatus(status)})")
        }
    }

    data class CharacteristicWrite(
        val characteristic: BluetoothGattCharacteristic,
        override val status: Int,
    ) : GattCallbackEvent() {
        override fun toString(): String = buildString {
            append("OnCharacteristicWrite(characteristic=${characteristic.uuid}, status=${describeGattStatus(status)})")
        }
    }

    data class DescriptorRead(
        val descriptor: BluetoothGattDescriptor,
        val value: ByteArray?,
        override val status: Int,
    ) : GattCallbackEvent() {
        override fun toString(): String = buildString {
            append("OnDescriptorRead(descriptor=${descriptor.uuid}, value=${value?.size ?: 0} bytes, status=${describeGattStatus(status)})")
        }
    }

    data class DescriptorWrite(
        val descriptor: BluetoothGattDescriptor,
        override val status: Int,
    ) : GattCallbackEvent() {
        override fun toString(): String = buildString {
            append("OnDescriptorWrite(descriptor=${descriptor.uuid}, status=${describeGattStatus(status)})")
        }
    }

    data class ReadRemoteRssi(
        val rssi: Int,
        override val status: Int,
    ) : GattCallbackEvent() {
        override fun toString(): String = buildString {
            append("OnReadRemoteRssi(rssi=$rssi, status=${describeGattStatus(status)})")
        }
    }

    data class ServicesDiscovered(
        override val status: Int,
        val services: List<BluetoothGattService>,
    ) : GattCallbackEvent() {
        override fun toString(): String = buildString {
            // The list is printed through its own toString, so every discovered service lands on
            // the same log line.
            append("OnServicesDiscovered(status=${describeGattStatus(status)}, services=$services)")
        }
    }
}
