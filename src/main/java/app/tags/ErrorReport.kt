/*
 * Computes an AES-CMAC over a byte array, truncated to at most 16 bytes. The byte-array
 * constructor encrypts a zero block with the key and doubles the result twice to get the two
 * subkeys K1 and K2. transform then CBC-encrypts every block except the last, and XORs the last
 * block with K1 if it is full or with K2 after padding before the final encryption. Only an
 * instance built from a key can run transform, because it casts K to SecretKeySpec and K1 and K2
 * to ByteArray. The other two constructors fill K and K1 with other objects and leave K2 null.
 */
package app.tags

import app.bytes.Bytes
import app.crypto.CryptoTransform
import app.di3.ActivityRetainedComponent
import app.di3.AppComponent
import app.engine.EngineFactory
import app.engine.Validators
import app.onboarding.StringCollator

import java.security.InvalidAlgorithmParameterException
import java.security.Key
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import kotlin.math.ceil
import kotlin.math.max

class ErrorReport : CryptoTransform {

    constructor() {
        K = ArrayList<Any?>()
        K1 = HashMap<Any?, Any?>()
    }

    /**
     * Derives the CMAC subkeys from an AES key
     */
    constructor(key_In2: ByteArray) {
        // The key length is checked before it reaches SecretKeySpec or the cipher.
        Validators.validateAesKeySize(key_In2.size)
        K = SecretKeySpec(key_In2, "AES")
        val cipher = EngineFactory.CIPHER.getInstance("AES/ECB/NoPadding")
        // ECB with no padding encrypts exactly one 16-byte block per call, which is the raw block
        // cipher the subkey and MAC steps need.
        cipher.init(Cipher.ENCRYPT_MODE, K as Key)
        // Let l_In2 := CIPHERK(0 block)
        val l_In2 = cipher.doFinal(ByteArray(16))
        // Subkeys K1 and K2 are derived from l_In2
        K1 = StringCollator.doubleBlock(l_In2)
        K2 = StringCollator.doubleBlock(K1 as ByteArray)
    }

    constructor(component: AppComponent, retainedComponent: ActivityRetainedComponent) {
        K = component
        K1 = retainedComponent
    }

    /**
     * What K and K1 hold depends on the constructor: a key and subkey bytes, two empty
     * collections, or the two components. K2 is set only by the key constructor.
     */
    val K: Any?
    val K1: Any?
    var K2: Any? = null

    /*
        AES-CMAC
     */
    override fun transform(outputLength: Int, input: ByteArray): ByteArray {
        // Values from 0 to 16 are accepted, and the MAC is cut to that many bytes. A negative
        // value makes Arrays.copyOf throw at the end.
        if (outputLength > 16) {
            throw InvalidAlgorithmParameterException("outputLength too large, max is 16 bytes")
        }
        val cipher = EngineFactory.CIPHER.getInstance("AES/ECB/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, K as SecretKeySpec)

        // Let n be the number of blocks needed to cover M
        val n: Int = max(1, ceil(input.size / 16.0).toInt())

        // Let M_last be the final block
        val mLast: ByteArray
        // For a 32-byte input, n is 2 and the size matches exactly, so bytes 16 to 31 are XORed
        // with K1. Empty input still gives n = 1, but it fails this test and goes to the padded
        // branch.
        if (n * 16 == input.size) {
            val x =
                Bytes.xorRange(input, (n - 1) * 16, K1 as ByteArray, 0, 16)
            mLast = x
        } else {
            // For a 20-byte input, n is 2, so x is bytes 16 to 19, four bytes. For empty input x
            // is empty.
            val x = input.copyOfRange((n - 1) * 16, input.size)
            if (x.size >= 16) throw IllegalArgumentException("x must be smaller than a block.")
            val paddedX = Arrays.copyOf(x, 16)

            // copyOf zero-fills the rest of the block, and the 0x80 byte marks where the data
            // ends. For four bytes it lands at index 4, and for empty input at index 0.
            paddedX[x.size] = 0x80.toByte()
            mLast = Bytes.xor(paddedX, K2 as ByteArray)
        }

        // The chain starts from a zero block. Each full block before the last is XORed into the
        // running value and encrypted, so the loop runs n - 1 times, and zero times for inputs of
        // 16 bytes or fewer.
        var x = ByteArray(16)
        var index = 0
        while (index < n - 1) {
            val y = Bytes.xorRange(x, 0, input, index * 16, 16)
            x = cipher.doFinal(y)
            index++
        }
        // The last block joins the chain only here, after its subkey has already been mixed in
        // above.
        val y = Bytes.xor(mLast, x)
        val mac = cipher.doFinal(y)
        // With outputLength 8, only the first 8 of the 16 encrypted bytes are returned.
        return Arrays.copyOf(mac, outputLength) // truncate to required length
    }

}
