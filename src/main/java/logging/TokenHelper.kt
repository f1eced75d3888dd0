/*
 * Keeps an access token and a second token part AES/CBC-encrypted in shared preferences and loads
 * them back when the helper is built. The constructor decrypts the stored value with the saved IV,
 * strips the '|' padding, splits on ':' into tokenParts, and wipes everything if the resulting
 * header holds characters outside letters, digits, '-', '_', '.' and space. save checks
 * characters, pads and writes IV and ciphertext, and clear wipes preferences while keeping the
 * add-phone flags, saved phone and base-URL settings.
 */
package logging

import android.util.Base64
import androidx.core.content.edit
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec

/* ----------------------------------
 * TOKEN HELPER
 */
class TokenHelper(val cipherKeys: KeyStoreHelper) {
    /**
     * Index 0 is the access token and index 1 the second part; an empty list means no token.
     */
    var tokenParts = listOf<String>()
        private set

    init {
        var token = ""
        val prefs = cipherKeys.preferencesHelper
        try {
            prefs.sharedPreferences.getString("TOKEN" + "_PIV", null)?.let { ivS ->
                val cipher = Cipher.getInstance("AES/CBC/NoPadding")
                cipher.init(Cipher.DECRYPT_MODE, cipherKeys.getKey(), IvParameterSpec(Base64.decode(ivS, 0)))
                val encoded = prefs.sharedPreferences.getString("TOKEN", null) ?: ""
                val decoded = cipher.doFinal(Base64.decode(encoded.toByteArray(), 0))
                token = String(decoded)
            }
        } catch (e: Exception) {
            cipherKeys.logHelper.errorFormatted(e.message ?: "error message is null")
        }
        // Removing every '|' undoes the padding added by save, so "abc:xyz|" plus eight more '|'
        // becomes "abc:xyz" and then [abc, xyz].
        val replaced = token.replace("|", "")
        val list = if (replaced.isEmpty()) listOf() else replaced.split(":")
        tokenParts = list

        // Space is allowed here because the header itself contains "Bearer ".
        authorizationHeader().forEach {
            if (!it.isLetterOrDigit() && it != '-' && it != '_' && it != '.' && it != ' ')
                clear()
        }
    }

    fun clear() {
        tokenParts = listOf()
        with(cipherKeys.preferencesHelper) {
            sharedPreferences.edit(commit = true) { remove("TOKEN") }
            // Both values are read before the full clear so they can be restored afterwards.
            val addPhoneShowed = isVerified()
            val savedPhone = savedPhone()
            // The base-URL settings (backend, flags, payment provider) are the host's, not the user's: kept too.
            val baseUrls = sharedPreferences.all.filterKeys { it.endsWith("_base_url") }
            sharedPreferences.edit(commit = true) { clear() }
            sharedPreferences.edit(commit = true) { baseUrls.forEach { (key, url) -> putString(key, url as String) } }
            if (addPhoneShowed) {
                sharedPreferences.edit().putBoolean("PREFS_ADD_PHONE_IS_CAN_BE_DISPLAYED", false).apply()
                sharedPreferences.edit().putBoolean("PREFS_ADD_PHONE_DISPLAYED", true).apply()
            }
            if (savedPhone.isNotBlank()) savePhone(savedPhone)
        }
    }

    fun authorizationHeader() = if (tokenParts.isEmpty()) "" else "Bearer ${tokenParts[0]}"

    fun secondPart() = if (tokenParts.size < 2) "" else tokenParts[1]

    fun save(accessToken: String, bodyPart: String?) {
        accessToken.forEach {
            if (!it.isLetterOrDigit() && it != '-' && it != '_' && it != '.') {
                clear()
                return
            }
        }

        // A null bodyPart keeps the current second part.
        val bodyPart = bodyPart ?: secondPart()
        tokenParts = listOf(accessToken, bodyPart)
        var tokenS = "$accessToken:$bodyPart|"
        // pad with '|' up to the next multiple of the AES block size
        val paddedLength = (tokenS.length / 16 + 1) * 16
        while (tokenS.length < paddedLength)
            tokenS = "$tokenS|"

        val prefs = cipherKeys.preferencesHelper
        try {
            val cipher = Cipher.getInstance("AES/CBC/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, cipherKeys.getKey())
            val ivS = Base64.encodeToString(cipher.getIV(), 0)
            // The IV is stored next to the ciphertext because the constructor needs both to
            // decrypt.
            prefs.sharedPreferences.edit(commit = true) { putString("TOKEN" + "_PIV", ivS) }
            val encoded = cipher.doFinal(tokenS.toByteArray())
            val encodedS = Base64.encodeToString(encoded, 0)
            prefs.sharedPreferences.edit(commit = true) { putString("TOKEN", encodedS) }
        } catch (e: Exception) {
            cipherKeys.logHelper.errorFormatted(e.message ?: "error message is null")
        }
    }
}
