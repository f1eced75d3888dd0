package com.bravirix.platform.repositories.local

import A.z_2
import B3.I_2
import kotlin.reflect.KClass
import logs.DatabaseOpenDelegate
import logs.LogFileDao
import logs.LogFileDao_Impl

class XealPlatformDatabase_Impl : XealPlatformDatabase() {
    /**
     * Lazy, so one LogFileDao_Impl is created per database instance, on first use.
     */
    private val daoLazy =
        lazy<LogFileDao> { LogFileDao_Impl(this) }

    public override fun e(map: LinkedHashMap<KClass<out z_2>, z_2>): List<Nothing> {
        return ArrayList()
    }

    public override fun f():
            androidx.room.c_2 {
        val map = LinkedHashMap<String, String>()
        val map1 = LinkedHashMap<String, Set<String>>()
        // Both maps are empty; "LogFileUploadEntity" is the only table named here.
        return androidx.room.c_2(this, map, map1, "LogFileUploadEntity")
    }

    public override fun g(): I_2 {
        // Open and creation handling is delegated to DatabaseOpenDelegate, which gets this
        // database.
        return DatabaseOpenDelegate(this)
    }

    public override fun m(): Set<KClass<out z_2>> {
        return LinkedHashSet<KClass<out z_2>>()
    }

    public override fun o(): LinkedHashMap<KClass<out Any>, List<KClass<out Any>>> {
        return LinkedHashMap<KClass<out Any>, List<KClass<out Any>>>().also({
            // LogFileDao is registered with an empty list of extra types.
            it[LogFileDao::class] = listOf<KClass<out Any>>()
        })
    }

    /**
     * Every read returns the same lazily built DAO instance.
     */
    override val dao: LogFileDao
        get() = daoLazy.value
}
