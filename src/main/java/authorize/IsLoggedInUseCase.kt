/*
 * Treats the user as logged in only when the token helper's first token part exists and is
 * non-empty.
 */
package authorize

import app.powerconfig.UseCase
import logging.TokenHelper

class IsLoggedInUseCase(
    private val tokenHelper: TokenHelper,
) : UseCase<Boolean, Unit>() {
    override fun execute(params: Unit): Boolean {
        return !(tokenHelper.tokenParts.isEmpty() || tokenHelper.tokenParts[0].isEmpty())
    }
}
