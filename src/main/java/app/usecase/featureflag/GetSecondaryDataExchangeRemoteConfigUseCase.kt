/*
 * Reads three integer limits from the remote config use case and packs them into one
 * SecondaryDataExchangeRemoteConfig. The reads run one after another: log count, then EUIR count,
 * then ledger history count.
 */
package app.usecase.featureflag

import app.config.ReadLimit
import firmware.sync.FeatureFlagIntUseCase
import app.powerconfig.UseCaseCoroutine
import logging.EventBus
import logging.LogHelper

/**
 * A UseCase for reading the secondary data exchange limits from the Integer Feature Flags
 *
 * Any limit that can not be read falls back to a fixed default.
 */
class GetSecondaryDataExchangeRemoteConfigUseCase(
    private val remoteConfigRepository: FeatureFlagIntUseCase,
    logger: LogHelper,
    eventBus: EventBus,
) : UseCaseCoroutine<GetSecondaryDataExchangeRemoteConfigUseCase.SecondaryDataExchangeRemoteConfig, Unit>(eventBus) {

    /**
     * The constructor defaults come from ReadLimit and apply only when a field is left out, which
     * executeAsCoroutineInternal never does.
     */
    data class SecondaryDataExchangeRemoteConfig(
        val logCount: Int = ReadLimit.LOG_COUNT.default,
        val euirCount: Int = ReadLimit.EUIR_COUNT.default,
        val countOfLedgerHistoryRec: Int = ReadLimit.RECENT_HISTORY_LEDGERS_COUNT.default
    )

    init {
        logger.setTag("[GetSDERemoteConfig]")
    }

    override suspend fun executeAsCoroutineInternal(params: Unit): SecondaryDataExchangeRemoteConfig {
        val logCountDef = remoteConfigRepository.executeAsCoroutine(ReadLimit.LOG_COUNT)
        val euirCountDef = remoteConfigRepository.executeAsCoroutine(ReadLimit.EUIR_COUNT)
        val countOfLedgerHistoryRecDef = remoteConfigRepository.executeAsCoroutine(
            ReadLimit.RECENT_HISTORY_LEDGERS_COUNT)
        // return results
        return SecondaryDataExchangeRemoteConfig(
            logCount = logCountDef ?: 50,
            euirCount = euirCountDef ?: 150,
            countOfLedgerHistoryRec = countOfLedgerHistoryRecDef
                ?: 6)
    }
}
