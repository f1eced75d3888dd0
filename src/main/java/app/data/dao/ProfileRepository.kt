/*
 * Declares access to the one stored user: a full replace, one-shot and observed reads that give
 * null with no user, and three partial updates.
 */
package app.data.dao

import app.model.PhoneIsVerified
import app.model.UserEntity
import app.model.UserHasPassword
import app.model.UserPhone
import kotlinx.coroutines.flow.Flow

interface ProfileRepository {

    suspend fun updateUser(user: UserEntity)
    suspend fun getUser(): UserEntity?
    fun observeUser(): Flow<UserEntity?>

    suspend fun updatePhone(userPhone: UserPhone)


    suspend fun updateHasPassword(hasPass: UserHasPassword)

    suspend fun updatePhoneVerified(isVerified: PhoneIsVerified)
}
