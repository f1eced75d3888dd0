/*
 * Use case that returns true when the stored user holds an expired token and no alarm for that
 * user was shown within the interval.
 */
package usecases

import app.data.dao.UserDao
import app.data.dao.UserTokensExpiredAlarmDao
import app.data.dao.UserTokensForChargerDao
import app.powerconfig.UseCaseCoroutine
import com.elmetec.android.xealnfc.service.tlv.isNotNull
import java.util.Calendar
import logging.EventBus

class CheckUserTokensAlarmExpiredUseCase(
    private val userRepository: UserDao,
    private val tokenRepository: UserTokensForChargerDao,
    private val alarmRepository: UserTokensExpiredAlarmDao,
    eventBus: EventBus,
) : UseCaseCoroutine<Boolean, Unit>(eventBus) {

    // Minimum time between two expiry alarms (6 hours)
    private val alarmIntervalMillis = 21600000L

    override suspend fun executeAsCoroutineInternal(input: Unit): Boolean {
        val user = userRepository.getUser()
        // Local wall-clock millis: the UTC time plus the zone's raw offset, plus the DST savings
        // while DST is active.
        val now = Calendar.getInstance().let { now ->
            return@let now.timeInMillis + now.timeZone.rawOffset + if (now.get(
                    Calendar.DST_OFFSET
                ) != 0
            ) now.timeZone.dstSavings
            else 0
        }
        val checkedUser = user.takeIf { it.isNotNull() } ?: return false

        val tokens = tokenRepository.getTokenSnapshot().filter { it.userId == checkedUser.userId }
        if (tokens?.isNotEmpty() == true) {
            // expiresAt is in seconds, so it is multiplied by 1000 before being compared with
            // millis; tokens with no expiry never count.
            if (tokens.any { token -> token.expiresAt?.let { it * 1000 < now } == true }) {
                val alarm = alarmRepository.findByUserId(checkedUser.userId)
                // With no stored alarm the result is true; otherwise, for example, an alarm shown
                // at 10:00 with now at 17:00 gives 7h, which exceeds 6h, so the result is true.
                return alarm?.let { it ->
                    return@let (now - it.alarmShownAt) > alarmIntervalMillis
                } ?: true
            }
        }
        return false
    }
}
