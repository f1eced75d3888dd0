/*
 * Reads the current user once from the local DAO inside the coroutine use-case wrapper and returns
 * null when the DAO gives none.
 */
package usecases

import app.data.dao.UserDao
import app.model.UserEntity
import app.powerconfig.UseCaseCoroutine
import logging.EventBus

class NetworkHelper(
    private val userRepository: UserDao,
    eventBus: EventBus
) : UseCaseCoroutine<UserEntity?, Unit>(eventBus) {

    override suspend fun executeAsCoroutineInternal(params: Unit): UserEntity? {
        return userRepository.getUser()
    }
}
