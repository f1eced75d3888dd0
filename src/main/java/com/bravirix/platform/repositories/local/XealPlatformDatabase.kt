package com.bravirix.platform.repositories.local

import B3.C_2
import logs.LogFileDao

/**
 * The concrete subclass supplies dao; callers depend only on this abstract type.
 */
abstract class XealPlatformDatabase : C_2() {
    abstract val dao: LogFileDao
}
