/*
 * Room database base class that exposes a single log-file DAO.
 */
package com.bravirix.platform.repositories.local

import androidx.room.RoomDatabase
import app.logupload.LogFileDao

abstract class XealPlatformDatabase : RoomDatabase() {
    abstract val dao: LogFileDao
}
