/*
 * Holds the status code and raw byte value of a characteristic read as plain JVM fields.
 */
package app.ble.peripheral

class CharacteristicReadResult(@JvmField val status: Int, @JvmField val value: ByteArray)
