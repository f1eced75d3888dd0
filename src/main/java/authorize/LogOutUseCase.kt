/*
 * Logs out on the server, wipes every local database table, clears the token through
 * InvalidateAuthTokenUseCase and removes the user from Logger2, in that order.
 */
package authorize

import app.network.api.AuthRepository
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.repositories.database.AppDatabase
import logging.EventBus

class LogOutUseCase(
    private val authRepository: AuthRepository,
    private val invalidateAuthTokenUseCase: InvalidateAuthTokenUseCase,
    private val appDatabase: AppDatabase,
    eventBus: EventBus,
) :
    UseCaseCoroutine<Unit, Unit>(
        eventBus
    ) {
    override suspend fun executeAsCoroutineInternal(params: Unit) {
        // The steps run in sequence, so if this call throws, the tables, token and logged user are
        // all left in place.
        authRepository.logout()
        appDatabase.clearAllTables()
        invalidateAuthTokenUseCase.executeAsCoroutine(params)
        io.sentry.Sentry.setUser(null)
    }
}
