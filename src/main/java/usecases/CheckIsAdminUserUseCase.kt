/*
 * Use case that asks another use case for the current user, logs that user under its own tag, and
 * reports whether the user is an admin, or false when no user comes back.
 */
package usecases

import app.model.UserEntity
import app.powerconfig.UseCaseCoroutine
import logging.EventBus
import logging.LogHelper

class CheckIsAdminUserUseCase(
    private val adminRepository: NetworkHelper, eventBus: EventBus, private val logger: LogHelper
) : UseCaseCoroutine<Boolean, Unit>(eventBus) {

    init {
        logger.setTag("[CheckIsAdminUserUC]")
    }

    override suspend fun executeAsCoroutineInternal(input: Unit): Boolean {
        val user = adminRepository.executeAsCoroutine(Unit) as UserEntity?
        LogHelper.debugFormatted(logger, "user: $user")
        return user?.isAdmin ?: false
    }

}
