package com.elmetec.android.xealnfc.repositories.database

import app.di3.AppComponent
import com.elmetec.android.xealnfc.NFCApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Room database the app's component creates, opened through the app's own AppDatabase_Impl. */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    @Test
    fun databaseOpensAtVersion56WithItsTables() {
        val app = RuntimeEnvironment.getApplication() as NFCApplication
        val db = (app.generatedComponent() as AppComponent).database.openHelper.writableDatabase
        assertEquals(56, db.version)
        db.query("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name NOT IN ('android_metadata', 'room_master_table', 'sqlite_sequence')").use {
            it.moveToFirst()
            assertTrue("tables: ${it.getInt(0)}", it.getInt(0) >= 43)
        }
    }
}
