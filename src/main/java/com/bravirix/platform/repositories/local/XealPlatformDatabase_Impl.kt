package com.bravirix.platform.repositories.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass
import app.logupload.LogFileUploadDatabaseCallback
import app.logupload.LogFileDao
import app.logupload.LogFileUploadDaoImpl

class XealPlatformDatabase_Impl : XealPlatformDatabase() {
    /**
     * Lazy, so one LogFileUploadDaoImpl is created per database instance, on first use.
     */
    private val daoLazy =
        lazy<LogFileDao> { LogFileUploadDaoImpl(this) }

    public override fun createAutoMigrations(map: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return ArrayList()
    }

    public override fun createInvalidationTracker():
            InvalidationTracker {
        val map = LinkedHashMap<String, String>()
        val map1 = LinkedHashMap<String, Set<String>>()
        // Both maps are empty; "LogFileUploadEntity" is the only table named here.
        return InvalidationTracker(this, map, map1, "LogFileUploadEntity")
    }

    public override fun createOpenDelegate(): RoomOpenDelegate {
        // Open and creation handling is delegated to LogFileUploadDatabaseCallback, which gets this
        // database.
        return LogFileUploadDatabaseCallback(this)
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        return LinkedHashSet<KClass<out AutoMigrationSpec>>()
    }

    public override fun getRequiredTypeConverterClasses(): LinkedHashMap<KClass<*>, List<KClass<*>>> {
        return LinkedHashMap<KClass<*>, List<KClass<*>>>().also({
            // LogFileDao is registered with an empty list of extra types.
            it[LogFileDao::class] = listOf<KClass<out Any>>()
        })
    }

    // Clears the one table of the database.
    override fun clearAllTables() = performClear(false, "LogFileUploadEntity")

    /**
     * Lets the open delegate start the invalidation tracker on the connection it is handed.
     */
    fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

    /**
     * Every read returns the same lazily built DAO instance.
     */
    override val dao: LogFileDao
        get() = daoLazy.value
}
