/*
 * Performs one characteristic write on a BluetoothGatt, as a function object that is built first
 * and handed the gatt later. It maps the BreakerGroupLayout mode to Android's write type, then
 * chooses the API by platform level. From Android 13 the value goes straight into the call, and
 * any status other than GATT_SUCCESS is turned into a WriteFailure. Older levels report only a
 * Boolean, so a refusal always becomes WriteFailure.Unknown.
 */
package app.ble.peripheral

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.os.Build

internal class CharacteristicWriteAction(
    private val characteristic: BluetoothGattCharacteristic,
    private val value: ByteArray,
    private val writeType: BreakerGroupLayout,
) : (BluetoothGatt) -> Unit {

    /**
     * @throws WriteFailedException
     */
    override fun invoke(gatt: BluetoothGatt) {
        val writeType = when (writeType) {
            BreakerGroupLayout.WithResponse -> BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
            BreakerGroupLayout.WithoutResponse -> BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
        }
        val characteristic = characteristic
        val value = value
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            when (val result = gatt.writeCharacteristic(characteristic, value, writeType)) {
                BluetoothGatt.GATT_SUCCESS -> {}

                else -> throw WriteFailedException(writeFailureFor(result))
            }
        } else {
            // Before Android 13 the write reads value and write type from the characteristic
            // object, so both must be set before the write call.
            @Suppress("DEPRECATION")
            characteristic.setValue(value)
            @Suppress("DEPRECATION")
            characteristic.writeType = writeType

            @Suppress("DEPRECATION")
            if (!gatt.writeCharacteristic(characteristic)) {
                throw WriteFailedException(PeripheralTransport.WriteFailure.Unknown)
            }
        }
    }
}
