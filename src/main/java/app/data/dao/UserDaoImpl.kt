package app.data.dao

import admin.ScenarioActionFunction
import admin.UserQueryRouter
import app.callbacks.EntityDeletionOrUpdateAdapter
import app.callbacks.EntityInsertionAdapter
import app.callbacks.RoomDatabase
import app.callbacks.SQLiteStatement
import app.callbacks3.ErrorActionDispatcher
import app.callbacks3.StateActionDispatcher
import app.events.MultiActionLambda
import app.flow.createObservable
import app.model.PhoneIsVerified
import app.model.UserEntity
import app.model.UserHasPassword
import app.model.UserPhone
import com.elmetec.android.xealnfc.service.command.ConnectionDispatchFunction
import io.sentry.config.b_2
import kotlinx.coroutines.flow.Flow

/**
 * Room-style access to the User table; every write runs through b_2.q with the flags false, true,
 * and every read with true, false.
 */
class UserDaoImpl(val db: RoomDatabase) : ProfileRepository {

    val insertAdapter = UserInsertAdapter()
    val phoneUpdateAdapter = UserPhoneUpdateAdapter()
    val phoneVerifiedUpdateAdapter = UserPhoneVerifiedUpdateAdapter()
    val passwordUpdateAdapter = UserPasswordUpdateAdapter()


    override suspend fun updatePhone(userPhone: UserPhone) {
        // The first constructor argument picks which action the shared dispatcher runs.
        return b_2.q(db, MultiActionLambda(10, this, userPhone), false, true)
    }

    override suspend fun updateUser(user: UserEntity) {
        return b_2.q(db, ErrorActionDispatcher(9, this, user), false, true)
    }

    override suspend fun getUser(): UserEntity? {
        return b_2.q(db, UserQueryRouter(14), true, false)
    }

    override fun observeUser(): Flow<UserEntity?> {
        // Re-queries and emits again whenever the user table changes, so the flow always reflects
        // the latest row.
        return createObservable(
            db,
            false,
            arrayOf("user"),
            ScenarioActionFunction(19)
        )
    }

    override suspend fun updateHasPassword(userHasPassword: UserHasPassword) {
        return b_2.q(db, StateActionDispatcher(10, this, userHasPassword), false, true)
    }

    override suspend fun updatePhoneVerified(phoneIsVerified: PhoneIsVerified) {
        return b_2.q(db, ConnectionDispatchFunction(7, this, phoneIsVerified), false, true)
    }

    /**
     * Replaces any existing row that has the same id, so saving a user twice updates it instead of
     * failing.
     */
    class UserInsertAdapter : EntityInsertionAdapter<UserEntity>() {
        override fun createQuery(): String {
            return "INSERT OR REPLACE INTO `User` (`id`,`userId`,`email`,`firstName`,`lastName`,`phone`,`phoneIsVerified`,`userType`,`hasPassword`) VALUES (?,?,?,?,?,?,?,?,?)"
        }

        override fun bind(statement: SQLiteStatement, value: UserEntity) {
            statement.bindLong(1, value.id.toLong())
            statement.bindText(2, value.userId)
            statement.bindText(3, value.email)
            statement.bindText(4, value.firstName)
            statement.bindText(5, value.lastName)
            statement.bindText(6, value.phone)
            // Booleans are bound as 1 or 0 because SQLite has no boolean column type.
            statement.bindLong(7, if (value.phoneIsVerified) 1L else 0L)
            statement.bindLong(8, value.userType.toLong())
            statement.bindLong(9, if (value.hasPassword) 1L else 0L)
        }
    }

    // The user row always has id 1; the partial updates bind that id and a set flag directly.
    class UserPasswordUpdateAdapter :
        EntityDeletionOrUpdateAdapter<UserHasPassword>() {
        override fun createQuery(): String {
            // OR ABORT rolls back just this statement on a constraint failure and leaves earlier
            // changes intact.
            return "UPDATE OR ABORT `User` SET `id` = ?,`hasPassword` = ? WHERE `id` = ?"
        }

        override fun bind(statement: SQLiteStatement, entity: UserHasPassword) {
            statement.bindLong(1, 1L)
            // The bound value is always 1, whatever the entity holds, so this update can only set
            // hasPassword to true.
            statement.bindLong(2, 1L)
            statement.bindLong(3, 1L)
        }
    }

    class UserPhoneUpdateAdapter : EntityDeletionOrUpdateAdapter<UserPhone>() {
        override fun createQuery(): String {
            return "UPDATE OR ABORT `User` SET `id` = ?,`phone` = ? WHERE `id` = ?"
        }

        override fun bind(statement: SQLiteStatement, entity: UserPhone) {
            statement.bindLong(1, 1L)
            // Only the phone comes from the entity; both ids are fixed at 1.
            statement.bindText(2, entity.phone)
            statement.bindLong(3, 1L)
        }
    }

    class UserPhoneVerifiedUpdateAdapter :
        EntityDeletionOrUpdateAdapter<PhoneIsVerified>() {
        override fun createQuery(): String {
            return "UPDATE OR ABORT `User` SET `id` = ?,`phoneIsVerified` = ? WHERE `id` = ?"
        }

        override fun bind(statement: SQLiteStatement, entity: PhoneIsVerified) {
            statement.bindLong(1, 1L)
            // Always binds 1, so this can mark the phone verified but never clear the flag.
            statement.bindLong(2, 1L)
            statement.bindLong(3, 1L)
        }
    }
}
