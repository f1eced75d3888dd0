/*
 * Looks up the stored token for the current user on the context's charger, on the IO dispatcher,
 * and puts it on the scenario context.
 */
package com.elmetec.android.xealnfc.service.command

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import app.config.AppCoroutineDispatchers
import app.data.dao.UserDao
import app.data.dao.UserTokensForChargerDao
import kotlinx.coroutines.withContext
import logging.LogHelper

class SetUserTokenInContext(
    logHelper: LogHelper, private val userTokensForChargerDao: UserTokensForChargerDao,
    private val userDao: UserDao,
    private val dispatchers: AppCoroutineDispatchers,
) :
    Executable(logHelper) {
    override suspend fun doWork(context: DefaultScenarioContext): CommandResult {
        return try {
            context.userTokenForChargerEntity = withContext(dispatchers.io) {
                // If there is no stored user or its userId is null, the !! throws before the
                // lookup runs.
                userTokensForChargerDao.findByChargerAndUser(
                    chargerId = context.chargerId,
                    userId = userDao.getUser()?.userId!!
                )
            }
            success { }
        } catch (e: Exception){
            // Any failure, including that one, leaves as an IllegalStateException that wraps the
            // cause instead of as an error result.
            throw IllegalStateException(e.message, e)
        }
    }
}
