/*
 * Collects unrelated static helpers in the companion object, plus a few instance overrides. The
 * helpers cover size-limited JSON parsing and typed member lookup, arithmetic on two 32-bit values
 * packed into one Long, length-prefixed field writers for a Parcel, mapping of JSON error
 * responses to exceptions, AES-GCM encryption with a fallback cipher, grapheme boundaries, and
 * hour and time formatting. The helpers share no state apart from the lateinit applicationContext,
 * which must be assigned before it is read. The Parcel writers depend on a fixed call order: every
 * beginVariableHeader must be followed by writing the payload and then finishVariableHeader with
 * the position it returned. The JSON getters all go through getTypedMember, so absent and null
 * members behave the same everywhere.
 */
package app.core2

import support.CipherTextWithTag
import support.Inspection
import deserializers.ForbiddenExceptionDeserializer
import deserializers.InternalErrorExceptionDeserializer
import deserializers.InvalidParameterExceptionDeserializer
import deserializers.InvalidUserPoolConfigurationExceptionDeserializer
import deserializers.NotAuthorizedExceptionDeserializer
import deserializers.PasswordResetRequiredExceptionDeserializer
import deserializers.ResourceNotFoundExceptionDeserializer
import deserializers.TooManyRequestsExceptionDeserializer
import deserializers.UserNotConfirmedExceptionDeserializer
import deserializers.UserNotFoundExceptionDeserializer
import segments.SegmentedBuffer
import drawing.DrawTarget
import json.MapStore
import jsonparser.JsonSyntaxError
import jsonparser.JsonTextParser
import sdkerrors.SdkServiceError
import http.HttpReply
import awsjson.ErrorDetails
import awsjson.withPayload
import errorparsing.AwsJsonErrorParser
import httpbody.readAll
import attributes.setIfNotNull
import errormeta.ErrorMetadataKeys
import model.IdentityProviderException
import operation.CallContext
import modifiers.ModifierDefaults
import modifiers.ModifierSource
import modifiers.SourceModifierElement
import composite.Component
import composite.Composite
import holders.Holder
import security.EncryptionFailure
import byteutil.ByteArrays
import codec.Base64Encoded
import codec.IntegerOverflowException
import cipherfaults.CipherTextException
import bits.BitOps
import entries.EntryState
import mapping.Scalable
import rendering.Renderable
import io.sentry.R0_2
import io.sentry.y0_2
import io.sentry.z0_2

import android.content.Context
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

import androidx.compose.ui.Modifier
import androidx.emoji2.text.EmojiCompat

import java.io.File
import java.net.URI
import java.net.URISyntaxException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.spec.InvalidParameterSpecException
import java.text.BreakIterator
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

open class AppUtils : Scalable, Renderable, z0_2 {

    companion object {
        const val DEFAULT_FLAGS: Int = 0

        /**
         * Accessing this before it is assigned throws UninitializedPropertyAccessException, so
         * startup code must set it before any caller reads it.
         */
        @JvmStatic
        lateinit var applicationContext: Context

        const val DEFAULT_MODE: Int = 0

        /**
         * Parses a JSON text as a JSON object.
         *
         * @param text The JSON text to be parsed
         * @param maxTextSize The maximum text size that is accepted for parsing
         * @return The parsed JSON object
         * @throws ParseException If a parsing error occurs or the text is not a JSON object
         */
        @JvmStatic
        @Throws(ParseException::class)
        fun parseJsonObject(maxTextSize: Int, text: String): MapStore {
            // Be secure - only parse text up to the maximum permitted size
            if (maxTextSize >= 0 && text.length > maxTextSize) {
                throw ParseException(
                    "The parsed string is longer than the max accepted size of $maxTextSize characters", 0
                )
            }

            // StackOverflowError is an Error, not an Exception, so it needs its own catch; deep
            // nesting would otherwise escape as an Error instead of a ParseException. Every
            // failure is reported at offset 0.
            val parsed: Any? = try {
                JsonTextParser().apply { mode = 640 }.parse(text)
            } catch (e: JsonSyntaxError) {
                throw ParseException("Invalid JSON: " + e.message, 0)
            } catch (e: Exception) {
                throw ParseException("Unexpected exception: " + e.message, 0)
            } catch (e: StackOverflowError) {
                throw ParseException("Excessive JSON object and / or array nesting", 0)
            }

            // Valid JSON that is not an object, such as an array or a bare number, is rejected
            // here rather than being returned to the caller.
            if (parsed !is MapStore) {
                throw ParseException("JSON entity is not an object", 0)
            }
            return parsed
        }

        /**
         * Adds the packed integer offsets in `b` to the packed floats in `a`.
         *
         * @param a the packed floats
         * @param b the packed integer offsets
         * @return the sums, packed as floats
         */
        @JvmStatic
        fun addPackedFloats(a: Long, b: Long): Long {
            // The high 32 bits of a are read as a float and the high 32 bits of b as a signed int,
            // and the two are added. The low halves are combined the same way on the next line.
            val xx = java.lang.Float.intBitsToFloat((a shr 32).toInt()) + (b shr 32).toInt()
            val yy = java.lang.Float.intBitsToFloat((a and 0xFFFFFFFFL).toInt()) + (b and 0xFFFFFFFFL).toInt()
            // The low half is masked so the sign bits of y cannot spill into x's half. For
            // example, a packing (1.5f, 2.0f) plus b packing (3, -1) gives the floats (4.5f,
            // 1.0f).
            return (java.lang.Float.floatToRawIntBits(xx).toLong() shl 32) or
                    (java.lang.Float.floatToRawIntBits(yy)
                        .toLong() and 0xFFFFFFFFL)
        }

        /** Recursively deletes the Mixpanel image files below [dir], ignoring any failure. */
        @JvmStatic
        fun deleteCachedImages(dir: File) {
            try {
                // Children are visited first, so a matching directory is already empty when its
                // own delete runs. File.delete returns false rather than throwing on failure, and
                // the result is ignored.
                if (dir.isDirectory) {
                    val files = dir.listFiles()
                    if (files != null) {
                        for (file in files) deleteCachedImages(file)
                    }
                }
                // Both directories and plain files are deleted only when their names contain one
                // of the two markers; anything else is left in place, though its contents are
                // still searched.
                if (dir.name.contains("MixpanelAPI.Images.") ||
                    dir.name.contains("MP_IMG_")
                ) dir.delete()
            } catch (_: Exception) {
            }
        }

        /**
         * Rounds the two packed floats to integers; rounding is half-up.
         *
         * @param val the packed floats
         * @return the rounded-off packed floats
         */
        @JvmStatic
        fun roundPackedFloats(`val`: Long): Long {
            // Math.round on a float rounds half toward positive infinity: 2.5 becomes 3 and -2.5
            // becomes -2. The results are packed as plain integers, not as float bits.
            val x = Math.round(java.lang.Float.intBitsToFloat((`val` shr 32).toInt())).toLong()
            val y = Math.round(java.lang.Float.intBitsToFloat((`val` and 0xFFFFFFFFL).toInt())).toLong()
            // y is masked so that a negative result, for example -2, keeps all 32 of its bits in
            // the low half and leaves the high half as x.
            return (x shl 32) or (y and 0xFFFFFFFFL)
        }

        /**
         * Binary search over offsets for i + 1, limited to the first segments.size entries, so
         * offsets must be sorted ascending over that range. For example, with offsets [3, 7, 10],
         * i = 6 finds 7 at index 1, and i = 4 searches for 5 and returns its insertion point, 1.
         */
        @JvmStatic
        fun SegmentedBuffer.binarySearchIndex(i: Int): Int {
            var low = 0
            var high = segments.size - 1

            val value = i + 1
            while (low <= high) {
                val mid = (low + high) ushr 1
                val midVal: Int = offsets[mid]

                if (midVal < value)
                    low = mid + 1
                else if (midVal > value)
                    high = mid - 1
                else
                    return mid // value found
            }
            return low  // value not present: insertion point
        }


        /**
         * Attaches the error code, message, request id and response to the exception's error metadata.
         *
         * @param error The service error.
         * @param response The HTTP response.
         * @param body The parsed error details, if any.
         */
        @JvmStatic
        fun logServiceError(error: SdkServiceError, response: HttpReply, body: ErrorDetails?) {
            // setIfNotNull leaves these keys unset when body is null, which is the case when the
            // error body could not be parsed.
            error.errorMetadata().attributes.setIfNotNull(ErrorMetadataKeys.errorCode, body?.code)
            error.errorMetadata().attributes.setIfNotNull(ErrorMetadataKeys.errorMessage, body?.message)
            error.errorMetadata().attributes.setIfNotNull(ErrorMetadataKeys.requestId, response.headers["x-amz-request-id"])
            // The response is stored unconditionally, so every error passed through here carries
            // the reply it came from.
            error.errorMetadata().attributes.set(ErrorMetadataKeys.protocolResponse, response)
        }

        /**
         * Returns the big-endian 16-bit byte array representation of the [Int] number.
         * If the [Int] number is larger than a 16-bit integer, it will silently overflow.
         */
        @JvmStatic
        fun toBigEndianShort(value: Int): ByteArray =
            ByteBuffer.allocate(Short.SIZE_BYTES).apply {
                order(ByteOrder.BIG_ENDIAN)
                // The Int is truncated to its low 16 bits before writing. For example, 0x12345
                // becomes the bytes 0x23, 0x45.
                putShort(value.toShort())
            }.array().copyOf()


        /**
         * Within each 3-bit group, merges the middle and high bit into the middle bit
         * and keeps their conjunction in the high bit.
         */
        @JvmStatic
        fun interleaveBits(i: Int): Int {
            val middleBits = 0x12492492 and i
            val highBits = 0x24924924 and i
            // Traced example: i = 0b100 gives middleBits = 0 and highBits = 0b100, so the result
            // is 0b010; i = 0b110 gives 0b110. Bits outside the two masks pass through unchanged
            // via the third mask.
            return (i and 0xc9249249.toInt()) or ((highBits shr 1) or middleBits) or ((middleBits shl 1) and highBits)
        }

        @JvmStatic
        fun createModifier(modifier: ModifierSource): Modifier {
            return SourceModifierElement(modifier, Inspection.none, ModifierDefaults.factory)
        }

        @JvmStatic
        fun writeBundle(dest: Parcel, id: Int, value: Bundle?, onNull: Boolean) {
            // With onNull set, a null value is written as a header of size 0 so the reader can see
            // the field was present but null. Without it, nothing is written and the field is
            // absent. The other writers with an onNull flag follow the same rule.
            if (value == null) {
                if (onNull) {
                    writeSmallHeader(dest, id, 0)
                }
                return
            }
            val start = beginVariableHeader(id, dest)
            dest.writeBundle(value)
            finishVariableHeader(start, dest)
        }

        @JvmStatic
        fun writeByteArray(dest: Parcel, id: Int, value: ByteArray?, onNull: Boolean) {
            if (value == null) {
                if (onNull) {
                    writeSmallHeader(dest, id, 0)
                }
                return
            }
            val start = beginVariableHeader(id, dest)
            dest.writeByteArray(value)
            finishVariableHeader(start, dest)
        }

        @JvmStatic
        fun writeDouble(dest: Parcel, id: Int, value: Double?) {
            // Fixed-width fields use the one-int header with the size in its high 16 bits. Writers
            // without onNull skip nulls entirely.
            if (value == null) return
            writeSmallHeader(dest, id, 8)
            dest.writeDouble(value)
        }

        @JvmStatic
        fun writeBinder(dest: Parcel, id: Int, value: IBinder?) {
            if (value == null) return
            val start = beginVariableHeader(id, dest)
            dest.writeStrongBinder(value)
            finishVariableHeader(start, dest)
        }

        @JvmStatic
        fun writeIntArray(dest: Parcel, id: Int, value: IntArray?, onNull: Boolean) {
            if (value == null) {
                if (onNull) {
                    writeSmallHeader(dest, id, 0)
                }
                return
            }
            val start = beginVariableHeader(id, dest)
            dest.writeIntArray(value)
            finishVariableHeader(start, dest)
        }

        @JvmStatic
        fun writeIntList(dest: Parcel, id: Int, value: List<Int>?) {
            if (value == null) return
            val start = beginVariableHeader(id, dest)
            val count = value.size
            dest.writeInt(count)
            // Writes the element count followed by one int per element, all inside a single
            // variable-length header.
            for (i in 0 until count) dest.writeInt(value[i])
            finishVariableHeader(start, dest)
        }

        @JvmStatic
        fun writeInteger(dest: Parcel, id: Int, value: Int?) {
            if (value == null) return
            writeSmallHeader(dest, id, 4)
            dest.writeInt(value)
        }

        @JvmStatic
        fun writeLong(dest: Parcel, id: Int, value: Long?) {
            if (value == null) return
            writeSmallHeader(dest, id, 8)
            dest.writeLong(value)
        }

        @JvmStatic
        fun writeParcelable(dest: Parcel, id: Int, value: Parcelable?, flags: Int, onNull: Boolean) {
            if (value == null) {
                if (onNull) {
                    writeSmallHeader(dest, id, 0)
                }
                return
            }
            val start = beginVariableHeader(id, dest)
            value.writeToParcel(dest, flags)
            finishVariableHeader(start, dest)
        }

        @JvmStatic
        fun writeString(dest: Parcel, id: Int, value: String?, onNull: Boolean) {
            if (value == null) {
                if (onNull) {
                    writeSmallHeader(dest, id, 0)
                }
                return
            }
            val start = beginVariableHeader(id, dest)
            dest.writeString(value)
            finishVariableHeader(start, dest)
        }

        @JvmStatic
        fun writeStringArray(dest: Parcel, id: Int, value: Array<String?>?, onNull: Boolean) {
            if (value == null) {
                if (onNull) {
                    writeSmallHeader(dest, id, 0)
                }
                return
            }
            val start = beginVariableHeader(id, dest)
            dest.writeStringArray(value)
            finishVariableHeader(start, dest)
        }

        @JvmStatic
        fun writeStringList(dest: Parcel, id: Int, value: List<String?>?) {
            if (value == null) return
            val start = beginVariableHeader(id, dest)
            dest.writeStringList(value)
            finishVariableHeader(start, dest)
        }

        @Suppress("Deprecation")
        @JvmStatic
        fun writeParcelableArray(dest: Parcel, id: Int, value: Array<Parcelable?>?, flags: Int) {
            if (value == null) return
            val start = beginVariableHeader(id, dest)
            val length = value.size
            dest.writeInt(length)
            // Each element is written as an int flag of 0 for null. Otherwise, an int is written
            // that ends up holding the element's byte length, followed by the element itself.
            for (i in 0 until length) {
                val v = value[i]
                if (v == null) {
                    dest.writeInt(0)
                } else {
                    // The 1 written here is a placeholder. After the element is written, the code
                    // seeks back to this offset, replaces it with endPos - startPos, and returns
                    // to the end.
                    val offset = dest.dataPosition()
                    dest.writeInt(1)
                    val startPos = dest.dataPosition()
                    v.writeToParcel(dest, flags)
                    val endPos = dest.dataPosition()
                    dest.setDataPosition(offset)
                    dest.writeInt(endPos - startPos)
                    dest.setDataPosition(endPos)
                }
            }
            finishVariableHeader(start, dest)
        }

        @JvmStatic
        fun writeParcelableList(
            dest: Parcel,
            id: Int,
            value: List<Parcelable?>?,
            onNull: Boolean
        ) {
            if (value == null) {
                if (onNull) {
                    writeSmallHeader(dest, id, 0)
                }
                return
            }
            val start = beginVariableHeader(id, dest)
            val length = value.size
            dest.writeInt(length)
            for (i in 0 until length) {
                val v = value[i]
                if (v == null) {
                    dest.writeInt(0)
                } else {
                    val offset = dest.dataPosition()
                    dest.writeInt(1)
                    val startPos = dest.dataPosition()
                    // The flags passed to writeToParcel are always 0 here, unlike
                    // writeParcelableArray, which forwards the caller's flags.
                    v.writeToParcel(dest, 0)
                    val endPos = dest.dataPosition()
                    dest.setDataPosition(offset)
                    dest.writeInt(endPos - startPos)
                    dest.setDataPosition(endPos)
                }
            }
            finishVariableHeader(start, dest)
        }

        @JvmStatic
        fun beginVariableHeader(id: Int, dest: Parcel): Int {
            // OR-ing with -0x10000 sets the high 16 bits to all ones, marking the field as
            // variable-length. The real length goes in the following int, which is written as 0
            // for now.
            dest.writeInt(id or -0x10000)
            dest.writeInt(0)
            // The returned position is just past the length placeholder and must be passed
            // unchanged to finishVariableHeader after the payload is written.
            return dest.dataPosition()
        }

        @JvmStatic
        fun finishVariableHeader(start: Int, dest: Parcel) {
            val end = dest.dataPosition()
            // start - 4 is the placeholder written by beginVariableHeader. For example, start = 8
            // and end = 20 write 12 at offset 4, and the position is then restored to 20 so later
            // writes append.
            dest.setDataPosition(start - 4)
            dest.writeInt(end - start)
            dest.setDataPosition(end)
        }

        @JvmStatic
        fun writeSmallHeader(dest: Parcel, id: Int, size: Int) {
            // The id occupies the low 16 bits and the size the high 16 bits, so both must fit in
            // 16 bits or they overlap.
            dest.writeInt(id or (size shl 16))
        }


        @JvmStatic
        fun createCompositeOf(vararg src: Component): Composite = Composite(src.asList())


        /**
         * Utility function for storing little-endian integers in a byte array.
         */
        @JvmStatic
        fun writeIntLittleEndian(n: Int, i: Int, array: ByteArray) {
            // Least significant byte first. n = 0x01020304 stores 04 03 02 01 at i through i + 3,
            // and the array must have room for i + 3.
            array[i] = n.toByte()
            array[i + 1] = (n ushr 8).toByte()
            array[i + 2] = (n ushr 16).toByte()
            array[i + 3] = (n ushr 24).toByte()
        }

        /**
         * Utility function for converting little-endian binary data to a Java integer.
         */
        @JvmStatic
        fun readIntLittleEndian(i: Int, array: ByteArray): Int {
            // Masking each byte with 0xFF stops sign extension. For example, byte 0x80 contributes
            // 128 instead of -128.
            return (array[i].toInt() and 0xFF) or
                    ((array[i + 1].toInt() and 0xFF) shl 8) or
                    ((array[i + 2].toInt() and 0xFF) shl 16) or
                    ((array[i + 3].toInt() and 0xFF) shl 24)
        }

        /**
         * Parses the body of a failed HTTP response and throws
         * the corresponding [IdentityProviderException].
         *
         * @param context The context for the call.
         * @param httpResponse The failed HTTP response.
         * @return `Nothing`
         * @throws IdentityProviderException The exception matching the error code of the response.
         */
        @JvmStatic
        suspend fun parseAwsJsonError(context: CallContext, httpResponse: HttpReply): Nothing {
            // The whole body is read up front. The reply passed to the deserializers and to
            // logServiceError is built from the response and these bytes.
            val bytes = httpResponse.body.readAll() as ByteArray
            val body = withPayload(httpResponse, bytes)
            // If the error document itself cannot be parsed, a generic exception is thrown with no
            // parsed details attached, only the request id and the response.
            val err = try {
                AwsJsonErrorParser.parse(httpResponse.headers, bytes)
            } catch (exception: Exception) {
                val error = IdentityProviderException("Failed to parse response as 'awsJson1_1' error", exception)
                logServiceError(error, body, null)
                throw error
            }
            // The parsed error code chooses the deserializer, and each one builds its exception
            // from the same body. Codes not listed fall back to a generic exception carrying the
            // parsed message.
            val error = when (err.code) {
                "NotAuthorizedException" -> NotAuthorizedExceptionDeserializer().deserialize(context, body)
                "ForbiddenException" -> ForbiddenExceptionDeserializer().deserialize(context, body)
                "UserNotFoundException" -> UserNotFoundExceptionDeserializer().deserialize(context, body)
                "UserNotConfirmedException" -> UserNotConfirmedExceptionDeserializer().deserialize(context, body)
                "InternalErrorException" -> InternalErrorExceptionDeserializer().deserialize(context, body)
                "TooManyRequestsException" -> TooManyRequestsExceptionDeserializer().deserialize(context, body)
                "InvalidParameterException" -> InvalidParameterExceptionDeserializer().deserialize(context, body)
                "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, body)
                "PasswordResetRequiredException" -> PasswordResetRequiredExceptionDeserializer().deserialize(context, body)
                "InvalidUserPoolConfigurationException" -> InvalidUserPoolConfigurationExceptionDeserializer().deserialize(context, body)
                else -> IdentityProviderException(err.message)
            }
            // Metadata is attached after the deserializer runs, so both the code and message from
            // the error document and the request id reach the thrown exception.
            logServiceError(error, body, err)
            throw error
        }

        /**
         * Required authentication tag length, in bits.
         */
        private const val TAG_BIT_LEN = 128

        /**
         * Required IV length, in bits.
         */
        private const val NONCE_BIT_LEN = 96

        @JvmStatic
        @Throws(EncryptionFailure::class)
        fun encryptAesGcm(
            secretKey: SecretKey?,
            nonce: Holder,
            plainText: ByteArray,
            authenticatedData: ByteArray,
            jce: Provider?,
        ): CipherTextWithTag {
            // A null key stays null and is passed to Cipher.init as is. The key bytes are
            // rewrapped as an AES key spec regardless of the original key's algorithm.
            val key: SecretKeySpec? = if (secretKey == null) null else SecretKeySpec(secretKey.encoded, "AES")
            val nonceValue = nonce.value as ByteArray

            // The caller's provider is used when one is given; otherwise the platform's default
            // lookup picks the cipher. The nonce is read from nonce.value and must be a ByteArray.
            val cipher: Cipher = try {
                val cipher = if (jce != null) {
                    Cipher.getInstance("AES/GCM/NoPadding", jce)
                } else {
                    Cipher.getInstance("AES/GCM/NoPadding")
                }
                cipher.init(
                    Cipher.ENCRYPT_MODE, key, GCMParameterSpec(TAG_BIT_LEN, nonceValue)
                )
                cipher
            } catch (exception: NoSuchAlgorithmException) {
                throw EncryptionFailure(
                    "Couldn't create AES/GCM/NoPadding cipher: ${exception.message}", exception
                )
            } catch (exception: NoSuchPaddingException) {
                throw EncryptionFailure(
                    "Couldn't create AES/GCM/NoPadding cipher: ${exception.message}", exception
                )
            } catch (exception: InvalidKeyException) {
                throw EncryptionFailure(
                    "Couldn't create AES/GCM/NoPadding cipher: ${exception.message}", exception
                )
            } catch (exception: InvalidAlgorithmParameterException) {
                throw EncryptionFailure(
                    "Couldn't create AES/GCM/NoPadding cipher: ${exception.message}", exception
                )
            } catch (exception: NoClassDefFoundError) {
                // If the cipher classes cannot be loaded, encryption falls back to the embedded
                // cipher. Any other error from creating the cipher becomes an EncryptionFailure.
                return encryptAesGcmManual(key, nonceValue, authenticatedData, plainText)
            }

            // The additional authenticated data must be supplied before doFinal; it is included in
            // the tag but not in the output.
            cipher.updateAAD(authenticatedData)

            val outputBytes = try {
                cipher.doFinal(plainText)
            } catch (exception: IllegalBlockSizeException) {
                throw EncryptionFailure(
                    "Couldn't encrypt with AES/GCM/NoPadding: ${exception.message}", exception
                )
            } catch (exception: BadPaddingException) {
                throw EncryptionFailure(
                    "Couldn't encrypt with AES/GCM/NoPadding: ${exception.message}", exception
                )
            }

            // doFinal returns the ciphertext followed by the 16-byte tag that matches TAG_BIT_LEN.
            // For example, 20 bytes of plaintext give 36 output bytes, split into 20 and 16.
            val ciphertext: ByteArray =
                ByteArrays.subArray(0, outputBytes.size - 16, outputBytes)
            val authTag: ByteArray =
                ByteArrays.subArray(outputBytes.size - 16, 16, outputBytes)

            val params = cipher.parameters
                ?: throw EncryptionFailure("AES GCM ciphers are expected to make use of algorithm parameters")
            val gcmSpec: GCMParameterSpec = try {
                params.getParameterSpec(GCMParameterSpec::class.java)
            } catch (e: InvalidParameterSpecException) {
                throw EncryptionFailure(e.message, e)
            }
            val iv = gcmSpec.iv
            // The IV length is converted to bits with a Long, so a length whose bit count does not
            // fit in an Int throws instead of wrapping.
            val actualBits = if (iv == null) {
                0
            } else {
                val bits = iv.size * 8L
                if (bits.toInt().toLong() != bits) {
                    throw IntegerOverflowException("Integer overflow")
                }
                bits.toInt()
            }
            // Only a 96-bit IV with a 128-bit tag is accepted. A 12-byte IV passes this check,
            // while a 16-byte IV (128 bits) is rejected.
            if (actualBits == NONCE_BIT_LEN) {
                if (gcmSpec.tLen != TAG_BIT_LEN) {
                    throw EncryptionFailure(
                        "Authentication tag length of %d bits is required, got %d".format(
                            TAG_BIT_LEN, gcmSpec.tLen
                        )
                    )
                }
            } else {
                throw EncryptionFailure(
                    "IV length of %d bits is required, got %d".format(
                        NONCE_BIT_LEN, actualBits
                    )
                )
            }
            // The nonce holder is overwritten with the IV the cipher reports, so the caller reads
            // back the IV that was actually used.
            nonce.value = iv

            return CipherTextWithTag(ciphertext, authTag)
        }

        /**
         * Fallback used when creating the JCE cipher fails with `NoClassDefFoundError`:
         * encrypts with the embedded GCM cipher.
         */
        @Throws(EncryptionFailure::class)
        private fun encryptAesGcmManual(
            key: SecretKeySpec?,
            nonce: ByteArray?,
            authenticatedData: ByteArray,
            plainText: ByteArray
        ): CipherTextWithTag {
            // Created for encryption, with the nonce and the associated data given at construction
            // rather than supplied afterwards.
            val cipher = GcmCiphers.newGcmBlockCipher(key, true, nonce, authenticatedData)
            val totalLength = plainText.size + cipher.bufferedLength
            // For encryption the output needs room for all input plus the MAC. For example, 20
            // bytes of plaintext with nothing buffered and a 16-byte MAC need 36 bytes.
            val outputSize = if (cipher.forEncryption) {
                totalLength + cipher.macSize
            } else {
                if (totalLength < cipher.macSize) 0 else totalLength - cipher.macSize
            }
            val output = ByteArray(outputSize)
            val decLen = cipher.processBytes(plainText, plainText.size, output)
            val finalLen = try {
                cipher.doFinal(decLen, output)
            } catch (exception: CipherTextException) {
                throw EncryptionFailure(
                    "Couldn't generate GCM authentication tag: ${exception.message}",
                    exception
                )
            }

            // The last 16 bytes written are the tag. With 36 bytes written in total, 20 go to
            // cipherText and 16 to authTag.
            val cipherTextLength = decLen + finalLen - 16
            val cipherText = ByteArray(cipherTextLength)
            val authTag = ByteArray(16)
            System.arraycopy(output, 0, cipherText, 0, cipherTextLength)
            System.arraycopy(output, cipherTextLength, authTag, 0, 16)
            return CipherTextWithTag(cipherText, authTag)
        }

        /** Spreads the bits of [v] over two words stored at [i] and [i] + 1 of [table]. */
        @JvmStatic
        fun fillMultiplierTable(i: Int, v: Long, table: LongArray) {
            var x = BitOps.permuteStep(1, BitOps.permuteStep(2, BitOps.permuteStep(4, BitOps.permuteStep(8, BitOps.permuteStep(16, v, 0x00000000FFFF0000L), 0x0000FF000000FF00L), 0x00F000F000F000F0L), 0x0C0C0C0C0C0C0C0CL), 0x2222222222222222L)
            // The mask keeps the odd-numbered bit positions. table[i] receives the odd bits of x,
            // and after the shift table[i + 1] receives x's even bits moved up to odd positions.
            table[i] = x and -0x5555555555555556L
            x = x shl 1
            table[i+1] = x and -0x5555555555555556L
        }

        /**
         * Computes the next grapheme cluster boundary with [EmojiCompat] if the application
         * has enabled and loaded it, falling back to [BreakIterator].
         */
        @JvmStatic
        fun nextGraphemeBoundary(offset: Int, value: String): Int {
            // A loadState of 1 means EmojiCompat has finished loading. Until then, and whenever
            // the offset is not inside an emoji (-1), the BreakIterator fallback is used.
            if (EmojiCompat.isConfigured()) {
                var emojiCompat = EmojiCompat.get()
                if (emojiCompat.loadState == 1) {
                    val res = emojiCompat.getEmojiEnd(value, offset)
                    if (res != -1) return res
                }
            }

            // A new character BreakIterator is created on each call. following returns the first
            // boundary after offset.
            return BreakIterator.getCharacterInstance().apply {
                setText(value)
            }.following(offset)
        }

        /**
         * Computes the previous grapheme cluster boundary with [EmojiCompat] if the application
         * has enabled and loaded it, falling back to [BreakIterator].
         */
        @JvmStatic
        fun previousGraphemeBoundary(offset: Int, value: String): Int {
            if (EmojiCompat.isConfigured()) {
                var emojiCompat = EmojiCompat.get()
                if (emojiCompat.loadState == 1) {
                    // Looks up the emoji containing the character just before offset, with the
                    // index clamped at 0. For example, offset 5 checks index 4 and offset 0 checks
                    // index 0.
                    val res = emojiCompat.getEmojiStart(value, Math.max(0, offset - 1))
                    if (res != -1) return res
                }
            }

            return BreakIterator.getCharacterInstance().apply {
                setText(value)
            }.preceding(offset)
        }

        /**
         * Gets an optional JSON object member as [Base64Encoded].
         *
         * @param key The JSON object key.
         * @param jsonObject The JSON object.
         * @return The corresponding JSON object member.
         * @throws ParseException If a parsing error occurs.
         */
        @JvmStatic
        @Throws(ParseException::class)
        fun getOptionalCustomString(key: String, jsonObject: Map<String, Any?>): Base64Encoded? {
            // A missing or null member yields null, a non-string member throws through
            // getTypedMember, and any string is wrapped as is.
            val value = getOptionalString(key, jsonObject) ?: return null
            return Base64Encoded(value)
        }

        @JvmStatic
        fun toMillis(seconds: Double, secondsFromUTC: Boolean): Long {
            // Fractional seconds are dropped before scaling, so 1.9 becomes 1000 ms.
            return if (secondsFromUTC) {
                (seconds.toLong() * 1000)
            } else {
                // Subtracts the default zone's raw offset and its full DST savings without
                // checking whether DST applies at that instant. For example, in a zone one hour
                // ahead with one hour of DST, 3600 seconds gives -3,600,000.
                val cal = Calendar.getInstance()
                ((seconds.toLong() * 1000) - cal.timeZone.rawOffset - cal.timeZone.dstSavings)
            }
        }

        /**
         * Gets an optional JSON object member with some type.
         *
         * @param key The JSON object key.
         * @param jsonObject The JSON object.
         * @param type The expected member type.
         * @return The corresponding JSON object member.
         * @throws ParseException If a parsing error occurs.
         */
        @JvmStatic
        @Throws(ParseException::class)
        fun getTypedMember(
            jsonObject: Map<String, Any?>,
            key: String,
            type: Class<*>
        ): Any? {
            // An absent key and a key mapped to null are treated the same, returning null rather
            // than throwing.
            if (null == jsonObject[key]) {
                return null
            }

            // Subclasses pass this check, so an Integer or Double value is accepted when type is
            // Number.
            if (!type.isAssignableFrom(jsonObject[key]!!.javaClass)) {
                throw ParseException(
                    "Unexpected type of JSON object member with key $key", 0
                )
            }

            return jsonObject[key]
        }

        /**
         * Describes an hour in am or pm format.
         *
         * @param hour The hour of the day, where 0 is midnight, 1 is 1am, 12 is noon, 13 is 1pm,
         * etc. If this argument is 0, it will return "12am". If 12, "12pm". If 23, "11pm".
         * @return A string of the hour in am or pm format, e.g: "9pm" for 21. "10am" for 10, "10pm"
         * for 22, "12pm" for 12.
         */
        @JvmStatic
        fun formatHour(hour: Double): String {
            val hourInt = hour.toInt()
            // Hours after noon are reduced modulo 12 and then truncated. For example, 21.0 gives
            // "9pm" and 13.7 gives "1pm", while exactly 12.0 keeps "12".
            val hourText = if (hour > 12) {
                "${(hour % 12).toInt()}"
            } else if (hour == .0) {
                "12"
            } else {
                hourInt.toString()
            }
            // The suffix switches at 12, so 12.0 is "pm" and 0.0 is "am".
            val suffix = if (hour >= 12) "pm" else "am"
            return hourText + suffix
        }

        @JvmStatic
        @Throws(ParseException::class)
        fun getObjectMember(
            jsonObject: MapStore,
            key: String
        ): Map<*, *>? {
            val obj = getTypedMember(jsonObject, key, Map::class.java) as Map<*, *>? ?: return null
            // Only the keys are checked, and only to be strings; the values are not inspected.
            obj.keys.forEach {
                if (it !is String) {
                    throw ParseException("JSON object member with key $key not a JSON object", 0)
                }
            }

            return obj
        }

        @JvmStatic
        fun formatTimeAmPm(tms: Long): String {
            val fmt = SimpleDateFormat("h:mma", Locale.getDefault())
            // Only the literal uppercase AM and PM markers are lowercased. For example, 9:05PM
            // becomes 9:05pm, while locales with other markers keep them unchanged.
            return fmt.format(Date(tms)).replace("PM", "pm").replace("AM", "am")
        }

        /**
         * Gets a required JSON object member as long.
         *
         * @param key The JSON object key.
         * @param jsonObject The JSON object.
         * @return The corresponding JSON object member.
         * @throws ParseException If a parsing error occurs.
         */
        @JvmStatic
        @Throws(ParseException::class)
        fun getRequiredLong(
            key: String,
            jsonObject: HashMap<String, Any?>
        ): Long {
            // A missing member, a null member and a non-number all fail: the first two with the
            // message below, the last inside getTypedMember.
            val value = getTypedMember(jsonObject, key, Number::class.java) as Number?
            if (null == value) {
                throw ParseException("JSON object member with key $key is missing or null", 0)
            }
            // Fractional numbers are truncated, so 3.9 becomes 3.
            return value.toLong()
        }

        @JvmStatic
        @Throws(ParseException::class)
        fun getOptionalString(key: String, jsonObject: Map<String, Any?>): String? {
            return getTypedMember(jsonObject, key, String::class.java) as String?
        }

        @JvmStatic
        @Throws(ParseException::class)
        fun getOptionalStringList(
            key: String,
            jsonObject: Map<String, Any?>
        ): List<String>? {
            // The cast to List<String> is not checked at runtime. Copying into a String array with
            // toTypedArray throws ArrayStoreException when any element is not a string, which
            // turns it into a ParseException.
            val strArray = try {
                (getTypedMember(jsonObject, key, List::class.java) as List<String>?)
                    ?.toTypedArray()
            } catch (ignored: ArrayStoreException) {
                throw ParseException(
                    "JSON object member with key \"$key\" is not an array of strings", 0
                )
            }

            return strArray?.asList()
        }

        @JvmStatic
        @Throws(ParseException::class)
        fun getOptionalUri(key: String, jsonObject: Map<String, Any?>): URI? {
            val uriString = getOptionalString(key, jsonObject) ?: return null

            // A syntax error becomes a ParseException at offset 0, carrying the URI parser's
            // message.
            return try {
                URI(uriString)
            } catch (e: URISyntaxException) {
                throw ParseException(e.message, 0)
            }
        }

        /** Returns the keys whose entries are present, neither removed nor disabled, and match [predicate]. */
        @JvmStatic
        fun LinkedHashMap<String, EntryState?>.filterMapKeys(predicate: (key: String) -> Boolean): ArrayList<String> {
            // Null entries and entries that are removed or disabled are dropped first. The
            // remaining keys keep the map's insertion order, and only those matching predicate are
            // returned.
            val (matching, _) = filterValues {
                it != null && !it.isRemoved && !it.isDisabled
            }.keys.partition(predicate)
            return ArrayList<String>().apply { addAll(matching) }
        }

        @JvmStatic
        fun createNamedScheduler(schedulerName: String): ExecutorDispatcherImpl {
            // Each call creates a new counter and a new single-thread scheduled pool, so separate
            // calls never share threads.
            val id = AtomicInteger()
            return ExecutorDispatcherImpl(
                Executors.newScheduledThreadPool(
                    1, BreakerGroupLayout(schedulerName, id)
                )
            )
        }

    }

    /**
     * 0 to 3 map to themselves, 4 to 9 shift up by 1 (to 5 to 10), and 10 and above shift up by 2.
     * Because of this, 4 and 11 are never produced.
     */
    override fun encodeIndex(nonObfuscatedIndex: Int): Int {
        return when {
            nonObfuscatedIndex <= 3 -> nonObfuscatedIndex
            nonObfuscatedIndex <= 9 -> nonObfuscatedIndex + 1
            else -> nonObfuscatedIndex + 2
        }
    }
    /**
     * Reverses encodeIndex. For example, 10 decodes to 9 and 12 to 10, and every value encodeIndex
     * produces round-trips.
     */
    override fun decodeIndex(obfuscatedIndex: Int): Int {
        return when {
            obfuscatedIndex <= 4 -> obfuscatedIndex
            obfuscatedIndex <= 11 -> obfuscatedIndex - 1
            else -> obfuscatedIndex - 2
        }
    }
    fun drawUnsupported(target: DrawTarget, x: Float, y: Float) {
        null!!
    }

    override fun b(): y0_2 = R0_2()

    /**
     * A new mutable list is returned on each call, so callers never share one instance.
     */
    override fun createEmptyList(): Any = ArrayList<Any>()

}
