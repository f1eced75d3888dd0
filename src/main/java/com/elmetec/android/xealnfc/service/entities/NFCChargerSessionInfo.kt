/*
 * Decodes a raw unsigned-byte notification into a session record whose fields default to zero or
 * false. Fixed 8-byte big-endian double slots are read in order, the three time slots go through
 * TimeValueDecoder, and trailing fields are filled only when a flag or the payload length allows.
 */
package com.elmetec.android.xealnfc.service.entities

import timing.TimeValueDecoder
import java.nio.ByteBuffer

data class NFCChargerSessionInfo(
	var chargeStartAt: Long = 0,
	var chargeStopAt: Long = 0,

	var result_dT_X_price: Double = 0.0,

	var result_consKWh_X_price: Double = 0.0,
	var resultParkingRate: Double = 0.0,
	var resultLateFee: Double = 0.0,
	var consumedKWh: Double = 0.0,

	var unpluggedAt: Long = 0,
	var inSession: Boolean = false
) {
	companion object {
		// Each field is an 8-byte big-endian double; time values are decoded separately.
		@OptIn(ExperimentalUnsignedTypes::class)
		fun from(
			notification: UByteArray, 
			needResetTimeValue: Boolean = true,
			needToReadInSession: Boolean = true
		): NFCChargerSessionInfo {
			val sessionInfo = NFCChargerSessionInfo()

			// copyOfRange throws if the array is shorter than the slot's end, so at least 48 bytes
			// are always required.
			var bytes: UByteArray = notification.copyOfRange(0, 8)
			sessionInfo.chargeStartAt = TimeValueDecoder.decodeTime(
				ByteBuffer.wrap(bytes.toByteArray()).asDoubleBuffer().get(),
				needResetTimeValue
			)

			bytes = notification.copyOfRange(8, 16)
			sessionInfo.chargeStopAt = TimeValueDecoder.decodeTime(
				ByteBuffer.wrap(bytes.toByteArray()).asDoubleBuffer().get(),
				needResetTimeValue
			)

			bytes = notification.copyOfRange(16, 24)
			sessionInfo.result_dT_X_price = ByteBuffer.wrap(bytes.toByteArray()).asDoubleBuffer().get()

			bytes = notification.copyOfRange(24, 32)
			sessionInfo.result_consKWh_X_price = ByteBuffer.wrap(bytes.toByteArray()).asDoubleBuffer().get()

			bytes = notification.copyOfRange(32, 40)
			sessionInfo.resultParkingRate = ByteBuffer.wrap(bytes.toByteArray()).asDoubleBuffer().get()

			bytes = notification.copyOfRange(40, 48)
			sessionInfo.resultLateFee = ByteBuffer.wrap(bytes.toByteArray()).asDoubleBuffer().get()

			// When false, consumedKWh stays 0.0; when true, an array under 56 bytes throws.
			if (needToReadInSession) {
				bytes = notification.copyOfRange(48, 56)
				sessionInfo.consumedKWh = ByteBuffer.wrap(bytes.toByteArray()).asDoubleBuffer().get()
			}

			// unpluggedAt always passes true to decodeTime, ignoring needResetTimeValue.
			if (notification.size >= 64) {
				bytes = notification.copyOfRange(56, 64)
				sessionInfo.unpluggedAt = TimeValueDecoder.decodeTime(
					ByteBuffer.wrap(bytes.toByteArray()).asDoubleBuffer().get(),
					true
				)
			}

			// Needs the whole 64–71 slot but reads only its first byte; only exactly 1 means true,
			// so 2 gives false.
			if (notification.size >= 72) {
				val byte: UByte = notification[64]
				val inSession: Int = byte.toInt() and 0x000000FF
				sessionInfo.inSession = (inSession == 1)
			}

			return sessionInfo
		}
	}
}
