/*
 * Reads the isVerified flag from app preferences; the return type is nullable, so callers must
 * handle null.
 */
package usecases

import com.elmetec.android.xealnfc.core.helpers.PreferencesHelper
import app.powerconfig.UseCase

class GetPreferenceTwoUseCase(
    private val preferencesHelper: PreferencesHelper
) : UseCase<Boolean, Unit>() {

    override fun execute(params: Unit): Boolean {
        return preferencesHelper.isVerified()
    }
}
