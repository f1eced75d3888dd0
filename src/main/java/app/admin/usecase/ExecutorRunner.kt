/*
 * Returns the selected location stored for the user that the NetworkHelper use case yields, or
 * null when it yields no user, without querying the DAO.
 */
package app.admin.usecase

import app.data.dao.AdminMultiLocationDao
import app.model.AdminMultiLocationEntity
import app.model.UserEntity
import app.powerconfig.UseCaseCoroutine
import logging.EventBus
import usecases.NetworkHelper

class ExecutorRunner(private val adminLocationDao: AdminMultiLocationDao,
                     private val locationRepository: NetworkHelper,
                     eventBus: EventBus
): UseCaseCoroutine<AdminMultiLocationEntity?, Unit>(eventBus) {
    override suspend fun executeAsCoroutineInternal(input: Unit): AdminMultiLocationEntity? {
        // The cast throws if the helper returns a non-null value that is not a UserEntity.
        val device = locationRepository.executeAsCoroutine(Unit, true) as UserEntity?
            ?: return null

        return adminLocationDao.getSelectedLocation(device.userId)
    }
}
