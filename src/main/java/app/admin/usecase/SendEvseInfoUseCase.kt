package app.admin.usecase

import app.data.dao.AdminEvseInfoDao
import app.data.dao.AdminMultiLocationDao
import app.data.dao.UserDao
import app.network.JsonBuilder
import app.network.api.NorviRiaApi
import app.onboarding.StringCollator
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

    // Without a user nothing is sent and the empty list makes the run count as success.
    val evseInfoEntities = if (evseInfoSource.getUser() !== null) repository.getUnsentEvseInfos() else emptyList()
    evseInfoEntities?.forEach { evseInfo ->
      try {
        val request = JsonBuilder().apply {
          put("chargerId", evseInfo.chargerId)
          put("status", evseInfo.status)
          put("connected", evseInfo.connected)
          put("evseResponds", evseInfo.evseResponds)
          put("currentTime", evseInfo.currentTime)
          put("name", evseInfo.name)
          put("fmwVer", evseInfo.fmwVersion)
          put("fmwDate", evseInfo.hwVerTimestamp)
          put("hwVer", evseInfo.hwVer)
          put("mcuMac", evseInfo.mcuMac)
          put("lastCharge", evseInfo.mcuTimestamp)
          put("performedAt", evseInfo.evseTimestamp)
          put("externalFirmware", StringCollator.encode(evseInfo.externalFirmware).bytes())
          put("evseData", StringCollator.encode(evseInfo.evseInfo).bytes())
        }
        val response = apiService.saveNorviRia(request)

        if (response.success) {
          // entries performed within the last two hours are kept and marked, older ones are deleted
          val currentTime = System.currentTimeMillis() / 1000
          val twoHours = 60 * 60 * 2
          // evseTimestamp is compared in seconds: with now 10,000 and a timestamp of 3,000, the
          // 7,000 s gap is within 7,200, so the entry is kept.
          if (currentTime - evseInfo.evseTimestamp <= twoHours) {
            // Kept entries are flagged and updated rather than deleted.
            evseInfo.externalFirmwareEnabled = true
            repository.updateEvseInfo(evseInfo)
          } else {
            repository.deleteById(evseInfo.id)
          }
          hasAnySuccess = true
        } else {
          hasAnyFailure = true
        }
      } catch (e: Exception) {
        // a failing entry is skipped and the next one is sent
      }
    }

    // An exception does not set hasAnyFailure, so a run whose only problems were exceptions can
    // still return true; an empty or null list also returns true.
    return (hasAnySuccess && !hasAnyFailure) || evseInfoEntities.isNullOrEmpty()
  }
}
