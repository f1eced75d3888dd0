/*
 * Implements ProfileRepository on Room's connection API for a user table holding one row with id
 * 1. updateUser writes that row through INSERT OR REPLACE. The three partial updates run UPDATE OR
 * ABORT statements through EntityDeleteOrUpdateAdapter.handle. getUser and observeUser share
 * readUser: the first as a read-only call, the second as a Flow that re-queries whenever the user
 * table changes. Each write runs as a non-read-only transaction.
 */
package app.data.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.model.PhoneIsVerified
import app.model.UserEntity
import app.model.UserHasPassword
import app.model.UserPhone
import kotlinx.coroutines.flow.Flow

class UserDaoImpl(val db: RoomDatabase) : ProfileRepository {

    /**
     * Each adapter is built once per DAO and reused for every call of its method.
     */
    val insertAdapter = UserInsertAdapter()
    val phoneUpdateAdapter = UserPhoneUpdateAdapter()
    val phoneVerifiedUpdateAdapter = UserPhoneVerifiedUpdateAdapter()
    val passwordUpdateAdapter = UserPasswordUpdateAdapter()


    override suspend fun updatePhone(userPhone: UserPhone) {
        // handle binds and steps the UPDATE; if row 1 does not exist, no row changes and nothing
        // is inserted.
        performSuspending(db, false, true) { _connection -> phoneUpdateAdapter.handle(_connection, userPhone) }
    }

    override suspend fun updateUser(user: UserEntity) {
        // Creates the row when it is absent and replaces it otherwise, so this is the only method
        // here that can add the user row.
        performSuspending(db, false, true) { _connection -> insertAdapter.insert(_connection, user) }
    }

    override suspend fun getUser(): UserEntity? {
        return performSuspending(db, true, false) { _connection -> readUser(_connection) }
    }

    override fun observeUser(): Flow<UserEntity?> {
        // Re-emits readUser's result after each change to the user table, including null once row
        // 1 is gone.
        return createFlow(db, false, arrayOf("user")) { _connection -> readUser(_connection) }
    }

    override suspend fun updateHasPassword(hasPass: UserHasPassword) {
        performSuspending(db, false, true) { _connection -> passwordUpdateAdapter.handle(_connection, hasPass) }
    }

    override suspend fun updatePhoneVerified(isVerified: PhoneIsVerified) {
        performSuspending(db, false, true) { _connection -> phoneVerifiedUpdateAdapter.handle(_connection, isVerified) }
    }

    // Same SELECT as the query lambda branch it replaces (the single user row has id 1).
    private fun readUser(connection: SQLiteConnection): UserEntity? {
        // Columns are read by position, so this SELECT list must stay in the order the getters
        // use: 0 id, 1 userId, 5 phone, 6 phoneIsVerified, 7 userType, 8 hasPassword.
        val statement = connection.prepare("SELECT `user`.`id` AS `id`, `user`.`userId` AS `userId`, `user`.`email` AS `email`, `user`.`firstName` AS `firstName`, `user`.`lastName` AS `lastName`, `user`.`phone` AS `phone`, `user`.`phoneIsVerified` AS `phoneIsVerified`, `user`.`userType` AS `userType`, `user`.`hasPassword` AS `hasPassword` FROM user WHERE id = 1")
        try {
            return if (statement.step()) {
                // The two flags come from integers, where any nonzero value means true, and
                // userType is narrowed from Long to Int.
                UserEntity(statement.getLong(0).toInt(), statement.getText(1), statement.getText(2), statement.getText(3), statement.getText(4), statement.getText(5), statement.getLong(6) != 0L, statement.getLong(7).toInt(), statement.getLong(8) != 0L)
            } else {
                null
            }
        } finally {
            statement.close()
        }
    }

    class UserInsertAdapter : EntityInsertAdapter<UserEntity>() {
        override fun createQuery(): String {
            // Written as `User` here and as user in the queries; SQLite table names are
            // case-insensitive, so both name the same table.
            return "INSERT OR REPLACE INTO `User` (`id`,`userId`,`email`,`firstName`,`lastName`,`phone`,`phoneIsVerified`,`userType`,`hasPassword`) VALUES (?,?,?,?,?,?,?,?,?)"
        }

        override fun bind(statement: SQLiteStatement, entity: UserEntity) {
            // Bind positions follow the column list in createQuery, with the booleans stored as 1
            // or 0.
            statement.bindLong(1, entity.id.toLong())
            statement.bindText(2, entity.userId)
            statement.bindText(3, entity.email)
            statement.bindText(4, entity.firstName)
            statement.bindText(5, entity.lastName)
            statement.bindText(6, entity.phone)
            statement.bindLong(7, if (entity.phoneIsVerified) 1L else 0L)
            statement.bindLong(8, entity.userType.toLong())
            statement.bindLong(9, if (entity.hasPassword) 1L else 0L)
        }
    }

    // The user row always has id 1; the partial updates bind that id and a set flag directly.
    class UserPasswordUpdateAdapter :
        EntityDeleteOrUpdateAdapter<UserHasPassword>() {
        /**
         * UPDATE OR ABORT cancels only this statement and raises an error on a constraint
         * violation. Setting id to the value that WHERE matches leaves the key unchanged.
         */
        override fun createQuery(): String {
            return "UPDATE OR ABORT `User` SET `id` = ?,`hasPassword` = ? WHERE `id` = ?"
        }

        override fun bind(statement: SQLiteStatement, entity: UserHasPassword) {
            statement.bindLong(1, 1L)
            statement.bindLong(2, 1L)
            statement.bindLong(3, 1L)
        }
    }

    class UserPhoneUpdateAdapter : EntityDeleteOrUpdateAdapter<UserPhone>() {
        override fun createQuery(): String {
            // Changes only the phone column of row 1, with id set to its current value.
            return "UPDATE OR ABORT `User` SET `id` = ?,`phone` = ? WHERE `id` = ?"
        }

        override fun bind(statement: SQLiteStatement, entity: UserPhone) {
            statement.bindLong(1, 1L)
            // The new phone sits between the two id placeholders. For example, phone "x" runs SET
            // id = 1, phone = 'x' WHERE id = 1.
            statement.bindText(2, entity.phone)
            statement.bindLong(3, 1L)
        }
    }

    class UserPhoneVerifiedUpdateAdapter :
        EntityDeleteOrUpdateAdapter<PhoneIsVerified>() {
        override fun createQuery(): String {
            // Targets only the phoneIsVerified column of row 1 and changes no row when row 1 is
            // missing.
            return "UPDATE OR ABORT `User` SET `id` = ?,`phoneIsVerified` = ? WHERE `id` = ?"
        }

        override fun bind(statement: SQLiteStatement, entity: PhoneIsVerified) {
            statement.bindLong(1, 1L)
            statement.bindLong(2, 1L)
            statement.bindLong(3, 1L)
        }
    }
}
