/*
 * Reads logs from the connected BLE peripheral into a .tar.gz archive in the app's external files
 * directory and records the archive path on the scenario context. On the IO dispatcher, doWork
 * builds the path, gets a log reader for it from XealCore, then passes in the peripheral, charger
 * id and auto-upload flag. Errors during the read are only logged, so the command reports success
 * either way.
 */
package com.elmetec.android.xealnfc.service.command

import android.content.Context
import app.config.AppCoroutineDispatchers
import kc.XealCore
import kc.logs.logReader
import app.data.dao.UserDao
import com.elmetec.android.xealnfc.service.ble.BleProtocolTransport
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import java.io.File
import kotlinx.coroutines.withContext
import logging.LogHelper

class ReadRVNLogData constructor(
    logHelper: LogHelper,
    private val dispatchers: AppCoroutineDispatchers,
    private val userDao: UserDao,
    private val xealCore: XealCore,
    private val applicationContext: Context,
) : Executable(logHelper) {
    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        val start = "Starting"

        LogHelper.debugFormatted(logHelper, start)

        withContext(dispatchers.io) {
            // The user id and a millisecond timestamp form the file name, so user u1 at time 1000
            // gives u1_1000.tar.gz.
            val userId = userDao.getUser()?.userId ?: ""

            val path =
                applicationContext.getExternalFilesDir(null)!!.absolutePath + File.separatorChar +
                        userId + "_" +
                        System.currentTimeMillis() + ".tar.gz"

            try {
                (context.asyncTransport as BleProtocolTransport).peripheral?.let { peripheral ->
                    LogHelper.debugFormatted(logHelper, "About to read logs from the platform lib")

                    val rawLogReader = xealCore.logReader(
                        path
                    )

                    rawLogReader.readLogs(
                        applicationContext,
                        peripheral,
                        context.chargerId,
                        context.autoUploadLogs
                    )

                    LogHelper.debugFormatted(logHelper, "Read raven logs complete!")
                }
            } catch (ex: Exception) {
                LogHelper.errorFormatted(logHelper, "Error reading rvn logs: ${ex.javaClass.name} - ${ex.message}")
            }

            // This is assigned even when the read was skipped or failed, so later steps can
            // receive a path with no file behind it.
            context.filePath = path
        }

        return success { }
    }

    init {
        logHelper.setTag("[ReadRVNLogData]")
    }
}
