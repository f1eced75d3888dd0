/*
 * Use case that reports whether the stored user has a password, and answers false when no user is
 * stored.
 */
package usecases

import app.data.dao.UserDao
import app.powerconfig.UseCaseCoroutine
import logging.EventBus

class CheckHasPasswordUseCase(
    private val userRepository: UserDao,
    eventBus: EventBus
) : UseCaseCoroutine<Boolean, Unit>(eventBus
) {

    override suspend fun executeAsCoroutineInternal(input: Unit): Boolean {
val user = userRepository.getUser()
        return user?.hasPassword ?: false
    }
}
