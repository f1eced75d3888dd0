/*
 * Records when the tokens-expired alarm was shown for the current user, by upserting an alarm
 * entity stamped with local wall-clock time expressed as epoch milliseconds. It returns without
 * writing anything when the user DAO yields no user.
 */
package usecases

import app.data.dao.UserDao
import app.data.dao.UserTokensExpiredAlarmDao
import app.model.UserTokenExpiredAlarmEntity
import app.powerconfig.UseCaseCoroutine
import logging.EventBus
import com.elmetec.android.xealnfc.service.tlv.isNotNull
import java.util.Calendar

class SaveUserTokensExpirationAlarmWasDisplayedAtUseCase(
    private val tokenRepository: UserDao,
    private val expirationAlarmStore: UserTokensExpiredAlarmDao,
    eventBus: EventBus
) : UseCaseCoroutine<Unit, Unit>(eventBus) {
    override suspend fun executeAsCoroutineInternal(input: Unit) {
        val user = tokenRepository.getUser().takeIf { it.isNotNull() } ?: return
        val calendar = Calendar.getInstance()
        // Epoch millis shifted by the zone offset, plus DST savings while DST is active
        val alarmTime = calendar.timeInMillis +
                calendar.timeZone.rawOffset +
                if (calendar.get(Calendar.DST_OFFSET) != 0) calendar.timeZone.dstSavings else 0
        // Example: with a raw offset of +1 h, DST active and 1 h of savings, wasDisplayedAt is now
        // plus 7,200,000 ms. expirationFor is derived from the hash of the user id.
        val alarm = UserTokenExpiredAlarmEntity(
            userId = user.userId,
            pk = user.userId.hashCode(),
            alarmShownAt = alarmTime
        )
        expirationAlarmStore.upsert(alarm)
    }
}
