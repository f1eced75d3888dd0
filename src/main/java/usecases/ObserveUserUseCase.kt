/*
 * Exposes the locally stored user as a flow of nullable user values, passed straight through from
 * the DAO.
 */
package usecases

import app.data.dao.UserDao
import app.model.UserEntity
import app.powerconfig.UseCase
import kotlinx.coroutines.flow.Flow

class ObserveUserUseCase(
    private val userRepository: UserDao
) : UseCase<Flow<UserEntity?>,Unit>() {

    override fun execute(params: Unit): Flow<UserEntity?> {
        return userRepository.observeUser()
    }
}
