/*
 * Sends each stored EVSE info as a JSON quick report, but only while a user is stored and only for
 * entries whose externalFirmwareEnabled is false. After a successful send, the entry is either
 * updated with that flag set, which filters it out of later runs, or deleted by id, depending on
 * how long ago it was performed. Each entry succeeds or fails on its own, and the results are
 * combined into one Boolean.
 */
package app.admin.usecase

import app.data.dao.AdminEvseInfoDao
import app.data.dao.AdminMultiLocationDao
import app.data.dao.UserDao
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import app.network.api.NorviRiaApi
import app.powerconfig.UseCaseCoroutine
import logging.EventBus

// Uploads the unsent EVSE infos as quick reports
class SendEvseInfoUseCase(
  private val repository: AdminEvseInfoDao,
  private val apiService: NorviRiaApi,
  private val evseRepository: AdminMultiLocationDao,
  private val evseInfoSource: UserDao,
  eventBus: EventBus
) : UseCaseCoroutine<Boolean, Unit>(eventBus) {

  override suspend fun executeAsCoroutineInternal(params: Unit): Boolean {
    var hasAnySuccess = false
    var hasAnyFailure = false

    // Without a stored user, nothing is read from the repository and nothing is sent.
    val evseInfoEntities = if (evseInfoSource.getUser() !== null) repository.getAll().filter { !it.externalFirmwareEnabled } else emptyList()
    evseInfoEntities?.forEach { evseInfo ->
      try {
        val request = JsonObject().apply {
          addProperty("chargerId", evseInfo.chargerId)
          addProperty("status", evseInfo.status)
          addProperty("connected", evseInfo.connected)
          addProperty("evseResponds", evseInfo.evseResponds)
          addProperty("currentTime", evseInfo.timestamp)
          addProperty("name", evseInfo.name)
          addProperty("fmwVer", evseInfo.fmwVer)
          addProperty("fmwDate", evseInfo.hwVerTimestamp)
          addProperty("hwVer", evseInfo.hwVer)
          addProperty("mcuMac", evseInfo.mcuMac)
          addProperty("lastCharge", evseInfo.mcuTimestamp)
          addProperty("performedAt", evseInfo.evseTimestamp)
          // Both strings must parse as JSON; a parse error throws, is caught below, and skips this
          // entry before any request is made.
          add("externalFirmware", JsonParser.parseString(evseInfo.externalFirmware))
          add("evseData", JsonParser.parseString(evseInfo.evseInfo))
        }
        val response = apiService.saveNorviRia(request)

        if (response.success) {
          // entries performed within the last two hours are kept and marked, older ones are deleted
          val currentTime = System.currentTimeMillis() / 1000
          val twoHours = 60 * 60 * 2
          // Both values are in epoch seconds. For example, an entry performed 3,600 seconds ago is
          // flagged and kept, while one performed 7,201 seconds ago is deleted.
          if (currentTime - evseInfo.evseTimestamp <= twoHours) {
            evseInfo.externalFirmwareEnabled = true
            repository.updateEvseInfo(evseInfo)
          } else {
            // Deletion uses the id, so the row is removed even though its flag was never set.
            repository.deleteById(evseInfo.id)
          }
          hasAnySuccess = true
        } else {
          hasAnyFailure = true
        }
      } catch (e: Exception) {
        // a failing entry is skipped and the next one is sent
        hasAnyFailure = true
      }
    }

    // An exception sets hasAnyFailure like an unsuccessful response; an empty or null list
    // returns true.
    return (hasAnySuccess && !hasAnyFailure) || evseInfoEntities.isNullOrEmpty()
  }
}
