/*
 * Identifies a characteristic by its service UUID plus characteristic UUID; toString labels the
 * pair LazyCharacteristic.
 */
package app.ble.peripheral

import app.util.codec.Uuid

internal data class CharacteristicUuidPair(
    override val serviceUuid: Uuid, override val characteristicUuid: Uuid,
) : CharacteristicIdentifier {
    override fun toString(): String =
        "LazyCharacteristic(serviceUuid=$serviceUuid, characteristicUuid=$characteristicUuid)"
}
