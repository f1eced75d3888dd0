/*
 * Makes sure an AES key under the alias "KEY" exists in the Android Keystore and hands it out to
 * callers. The constructor creates the key once, and getKey reopens the keystore on each call to
 * look it up. Failures are logged through the injected LogHelper rather than thrown.
 */
package logging

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.elmetec.android.xealnfc.core.helpers.PreferencesHelper
import java.security.Key
import java.security.KeyStore
import javax.crypto.KeyGenerator

class KeyStoreHelper(
    val preferencesHelper: PreferencesHelper,
    val logHelper: LogHelper
) {

    /**
     * Sets the tag first so that any keystore error logged below carries it instead of the default
     * tag.
     */
    init {
        logHelper.setTag("KeyStoreHelper")
        try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)

            // The key is generated only when the alias is missing, so later constructions reuse
            // the stored key.
            if (!keyStore.containsAlias("KEY")) {
                val keyGenerator = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore"
                )

                val keyGenParameterSpec = KeyGenParameterSpec.Builder(
                    "KEY",
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build()

                keyGenerator.init(keyGenParameterSpec)
                keyGenerator.generateKey()
            }
        } catch (ex: Exception) {
            val error = ex.message ?: "error message is null"
            LogHelper.errorFormatted(logHelper, error)
        }
    }

    fun getKey(): Key? {
        return try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            // Android Keystore entries take no password, hence null; a missing alias or a failed
            // load ends in null being returned.
            keyStore.getKey("KEY", null)
        } catch (ex: Exception) {
            val error = ex.message ?: "error message is null"
            LogHelper.errorFormatted(logHelper, error)
            null
        }
    }
}
