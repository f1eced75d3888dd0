package util.codec

import Bf.G_2
import C9.p_2
import C9.r_2
import C9.w_2
import Qf.A0_2
import Rf.v_2
import Sf.s_2
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.content.Context
import android.view.DragEvent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import c9.F0_2
import app.ble.home.DeviceData
import io.sentry.vendor.gson.internal.bind.util.ISO8601Utils
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.ParseException
import java.text.ParsePosition
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.UUID
import kotlin.concurrent.withLock
import kotlin.math.abs
import kotlin.reflect.KClass
import xg.X_2

/**
 * Packs the raw bits of a float into both halves of a long.
 *
 * @param x the float being converted.
 * @return the raw bits of x in the upper and the lower 32 bits.
 */
fun floatToLong(x: Float): Long {
    return x.toRawBits().toLong() shl 32 or (x.toRawBits().toLong() and 0xffffffffL)
}

@Composable
internal fun ComposeContent(
    content: DeviceData
) {
}

@Composable
internal fun DeviceList(devices: List<*>) {
}

/**
 * Applies alpha modification to a [Modifier].
 *
 */
fun Modifier.withAlpha(alpha: Float): Modifier {
    return if (alpha == 1f) this else graphicsLayer(alpha = alpha, clip = true)
}

/**
 * Emits a static valueOf call that boxes a value of the given primitive sort.
 * Other sorts emit nothing.
 *
 * @param it method visitor receiving the instruction
 * @param ti type whose sort selects the boxing call
 */
internal fun emitBoxing(it: r_2, ti: w_2) {
    when (if (ti.a == 12) 10 else ti.a) {
        1 -> {
            it.F(184, "java/lang/Boolean",
                "valueOf", "(Z)Ljava/lang/Boolean;", false
            )
        }
        2 -> {
            it.F(184, "java/lang/Character",
                "valueOf", "(C)Ljava/lang/Character;", false
            )
        }
        3 -> {
            it.F(184, "java/lang/Byte",
                "valueOf", "(B)Ljava/lang/Byte;", false
            )
        }
        4 -> {
            it.F(184, "java/lang/Short",
                "valueOf", "(S)Ljava/lang/Short;", false
            )
        }
        5 -> {
            it.F(184, "java/lang/Integer",
                "valueOf", "(I)Ljava/lang/Integer;", false
            )
        }
        6 -> {
            it.F(184, "java/lang/Float",
                "valueOf", "(F)Ljava/lang/Float;", false
            )
        }
        7 -> {
            it.F(184, "java/lang/Long",
                "valueOf", "(J)Ljava/lang/Long;", false
            )
        }
        8 -> {
            it.F(184, "java/lang/Double",
                "valueOf", "(D)Ljava/lang/Double;", false
            )
        }
        else -> {
        }
    }
}

internal suspend fun F0_2.connectPeripheral(): G_2 {
    try {
        // Reuse the pending connection unless it was cancelled
        val session = d.withLock {
            c?.takeUnless { it.a.k1() } ?: a().also { c = it }
        }

        return session.b.q()
    } catch (ex: IllegalStateException) {
        throw IllegalStateException("Cannot connect peripheral that has been cancelled", ex)
    }
}

internal fun String.hexToBytes(): ByteArray {

    require(this.length % 2 == 0) { "Expected a string of even length" }

    var sum = 0
    val halfLength = this.length / 2
    val mBytes = ByteArray(halfLength)
    for (i in 0 until halfLength) {
        val first = Character.digit(this[2 * i], 16)
        val second = Character.digit(this[2 * i+1], 16)
        require(!(first == -1 || second == -1)) { "input is not hexadecimal" }
        sum = first * 16 + second
        mBytes[i] = sum.toByte()
    }

    return mBytes
}

/**
 * Sets the service and characteristic UUIDs to those of [characteristic] and clears the descriptor UUID.
 */
internal fun g9.c_2.setCharacteristicUuids(characteristic: BluetoothGattCharacteristic) {
    fun toUuid(uuid: UUID): zf.a_2 {
        val mostSigBits = uuid.mostSignificantBits
        val leastSigBits = uuid.leastSignificantBits
        // Bitwise OR of MSB and LSB is used to check if both are zero
        return if (mostSigBits or leastSigBits == 0L) {
            zf.a_2.c
        } else {
            zf.a_2(mostSigBits, leastSigBits)
        }
    }
    d = toUuid(characteristic.service.uuid)
    e = toUuid(characteristic.uuid)
    f = null
}

/**
 * Sets the service, characteristic and descriptor UUIDs to those of [descriptor].
 */
internal fun g9.c_2.setDescriptorUuids(descriptor: BluetoothGattDescriptor) {
    fun toUuid(uuid: UUID): zf.a_2 {
        val mostSigBits = uuid.mostSignificantBits
        val leastSigBits = uuid.leastSignificantBits
        // Bitwise OR of MSB and LSB is used to check if both are zero
        return if (mostSigBits or leastSigBits == 0L) {
            zf.a_2.c
        } else {
            zf.a_2(mostSigBits, leastSigBits)
        }
    }

    d = toUuid(descriptor.characteristic.service.uuid)
    e = toUuid(descriptor.characteristic.uuid)
    f = toUuid(descriptor.uuid)
}

internal fun ByteArray.bytesToHex(): String {
    val hexChars = StringBuilder(size * 2)
    forEach {
        val octet = it.toInt()
        val firstIndex = (octet and 0xF0).ushr(4)
        val secondIndex = octet and 0x0F
        hexChars.append("0123456789abcdef"[firstIndex])
        hexChars.append("0123456789abcdef"[secondIndex])
    }

    return hexChars.toString()
}

internal fun Of.e_2.unwrapHandle(): KClass<*>? = when (this) {
    is Of.b_2 -> b
    is A0_2 -> a.unwrapHandle()
    else -> null
}

/**
 * Returns the current date and time.
 */
fun nowDate(): Date = Calendar.getInstance(ISO8601Utils.TIMEZONE_UTC).time

/**
 * Parses a date in the ISO 8601 format.
 *
 * @param dateString the date string to parse
 * @return the parsed date
 */
fun parseIsoDate(dateString: String): Date {
    try {
        return ISO8601Utils.parse(dateString, ParsePosition(0))
    } catch (e: ParseException) {
        throw IllegalArgumentException("timestamp is not ISO format $dateString")
    }
}

/**
 * Parses a timestamp in seconds, truncated to millisecond precision.
 *
 * @param millis the seconds since the epoch
 * @return the parsed date
 */
fun parseMillisDate(millis: String): Date {
    return try {
        val bigDecimal = BigDecimal(millis).setScale(3, RoundingMode.DOWN)
        val timestampInMillis = bigDecimal.movePointRight(3).toLong()
        val cal = Calendar.getInstance(ISO8601Utils.TIMEZONE_UTC)
        cal.timeInMillis = timestampInMillis
        cal.time
    } catch (e: NumberFormatException) {
        throw IllegalArgumentException("timestamp is not millis format $millis")
    }
}

fun digestForName(name: String): Dg.a_2 {
    return when (name) {
        "SHA-1" -> Dg.a_2(Bg.a_2.a, X_2.a)
        "SHA-224" -> Dg.a_2(Ag.a_2.d)
        "SHA-256" -> Dg.a_2(Ag.a_2.a)
        "SHA-384" -> Dg.a_2(Ag.a_2.b)
        "SHA-512" -> Dg.a_2(Ag.a_2.c)
        else -> throw IllegalArgumentException("unrecognised digest algorithm: $name")
    }
}

/**
 * Instantiate the Digest delegate.
 *
 */
fun createDigest(spec: Dg.a_2): Eg.b_2 {
    val oid = spec.a

    if (oid.z(Bg.a_2.a)) {
        return Fg.e_2().apply {
            i = IntArray(80)
            k()
        }
    } else if (oid.z(Ag.a_2.d)) {
        return Fg.f_2().apply {
            l = IntArray(64)
            k()
        }
    } else if (oid.z(Ag.a_2.a)) {
        return Fg.g_2()
    } else if (oid.z(Ag.a_2.b)) {
        return Fg.h_2()
    } else if (oid.z(Ag.a_2.c)) {
        return Fg.j_2()
    } else {
        throw IllegalArgumentException(
            "unrecognised OID in digest algorithm identifier: $oid")
    }
}

/**
 * Builds a getter name by prefixing "get" and upper-casing a leading ASCII lower-case letter.
 *
 * @param property the property name
 * @return a getter string
 */
fun toGetterName(property: String): String {
    val getter = CharArray(property.length + 3)
    getter[0] = 'g'
    getter[1] = 'e'
    getter[2] = 't'
    val firstCh = property[0].toInt()
    getter[3] = (if (firstCh >= 'a'.toInt() && firstCh <= 'z'.toInt()) firstCh - 32 else firstCh).toChar()

    for (i in 1 until property.length) {
        getter[i + 3] = property[i]
    }

    return String(getter)
}

/**
 * @return the raw bits of the drag event's x in the upper and of its y in the lower 32 bits
 */
fun gb.m_2.dragPositionToLong(): Long {
    val event = a as DragEvent
    return (event.x.toRawBits().toLong() shl 32) or
           (event.y.toRawBits().toLong() and 0xffffffffL)
}

/**
 * Formats a date as ISO 8601 in UTC with millisecond precision.
 */
fun formatIso8601(date: Date): String {
    val tz = ISO8601Utils.TIMEZONE_UTC
    val cal = GregorianCalendar(tz, Locale.US)
    cal.time = date

    val capacity = 23 + (if (tz.rawOffset == 0) 1 else 6)
    val formatted = StringBuilder(capacity)
    ISO8601Utils.padInt(formatted, cal[Calendar.YEAR], 4)
    formatted.append('-')
    ISO8601Utils.padInt(formatted, cal[Calendar.MONTH] + 1, 2)
    formatted.append('-')
    ISO8601Utils.padInt(formatted, cal[Calendar.DAY_OF_MONTH], 2)
    formatted.append('T')
    ISO8601Utils.padInt(formatted, cal[Calendar.HOUR_OF_DAY], 2)
    formatted.append(':')
    ISO8601Utils.padInt(formatted, cal[Calendar.MINUTE], 2)
    formatted.append(':')
    ISO8601Utils.padInt(formatted, cal[Calendar.SECOND], 2)
    formatted.append('.')
    ISO8601Utils.padInt(formatted, cal[Calendar.MILLISECOND], 3)

    val offset = tz.getOffset(cal.timeInMillis)
    if (offset != 0) {
        val hours = abs((offset / (60 * 1000)) / 60)
        val minutes = abs((offset / (60 * 1000)) % 60)
        formatted.append(if (offset < 0) '-' else '+')
        ISO8601Utils.padInt(formatted, hours, 2)
        formatted.append(':')
        ISO8601Utils.padInt(formatted, minutes, 2)
    } else {
        formatted.append('Z')
    }

    return formatted.toString()
}

/**
 * Hash a long value in the same way as Long.hashCode().
 *
 * @param key Long value to hash
 * @return hash
 */
fun hashLong(key: Long): Int = (key xor (key ushr 32)).toInt()

inline fun createPacketArray(size: Int) = Array(size) { p_2() }

internal fun <T> Rf.b_2.decodeWithDiscriminator(discriminator: String, element: v_2, deserializer: Mf.a_2<T>): T {
    return s_2(this, element, discriminator, deserializer.descriptor).o(deserializer)
}

internal fun <T> MutableList<T>.removeInRange(predicate: y8.e_2<T>, from: Int, to: Int) {
    // after the range only matching elements are removed
    for (i in size - 1 downTo to + 1) {
        if (predicate.apply(get(i))) {
            removeAt(i)
        }
    }
    // inside the range every element is removed
    for (i in to - 1 downTo from) {
        removeAt(i)
    }
}

// quick way to make a Pair and have key and value types inferred
fun <A, B> A.pairOf(b: B): Pair<A, B> = Pair(this, b)

@Throws(o9.e_2::class)
internal fun ByteArray.ecdsaRawToDer(): ByteArray {
    val totalRawLen = this.size / 2 // Number of bytes of each of the r and s values
    // Decide how many bytes each of r and s are using
    // (accounting for sign bits)
    var rawLenR = totalRawLen
    while (rawLenR > 0 && this[totalRawLen - rawLenR].toInt() == 0) {
        rawLenR--
    }
    var r_sign = 0
    if (this[totalRawLen - rawLenR].toInt() < 0) {
        r_sign++
    }
    var rawLenS = totalRawLen
    while (rawLenS > 0 && this[totalRawLen * 2 - rawLenS].toInt() == 0) {
        rawLenS--
    }
    var s_sign = 0
    if (this[totalRawLen * 2 - rawLenS].toInt() < 0) {
        s_sign++
    }
    // 2 = INTEGER tag and length bytes of r
    var total = 2 + r_sign + rawLenR
    // 2 = INTEGER tag and length bytes of s
    total += 2 + s_sign + rawLenS
    val lengthIndex: Int
    val derSigArray: ByteArray
    if (total < 128) {
        // One-byte length
        lengthIndex = 1
        derSigArray = ByteArray(2 + total)
    } else if (total < 256) {
        // Two-byte length
        lengthIndex = 2
        derSigArray = ByteArray(3 + total)
        derSigArray[1] = 0x81.toByte()
    } else {
        throw o9.e_2("Invalid ECDSA signature format")
    }
    // SEQUENCE code
    derSigArray[0] = 0x30.toByte()
    var index = lengthIndex
    // Total sequence length
    derSigArray[index++] = total.toByte()
    // r is a "signed" big endian int with the leading zeros trimmed
    derSigArray[index++] = 0x02.toByte()
    // Length of r (account for possible sign bit)
    derSigArray[index++] = (rawLenR + r_sign).toByte()
    val offset: Int = index + r_sign
    System.arraycopy(this, totalRawLen - rawLenR,
        derSigArray, offset + rawLenR - rawLenR, rawLenR)
    index += r_sign + rawLenR
    // s is a "signed" big endian int with the leading zeros trimmed
    derSigArray[index++] = 0x02.toByte()
    // Length of s (account for possible sign bit)
    derSigArray[index++] = (rawLenS + s_sign).toByte()
    System.arraycopy(this, totalRawLen * 2 - rawLenS,
        derSigArray, index + s_sign + rawLenS - rawLenS, rawLenS)
    return derSigArray
}

internal fun isPlacesAvailable(): Boolean {
    return try {
        Class.forName("com.google.android.libraries.places.api.Places")
        true
    } catch (e: Exception) {
        false
    }
}

internal var appContext: Context? = null
internal const val opSize: Int = 0
internal const val opAlt: Int = 0
internal const val opAltSize: Int = 0
internal const val opCtrl: Int = 0
internal const val opCtrlSize: Int = 0
