/*
 * Assembles the scan filters used to pick connectable devices. The RSSI threshold filter always
 * comes first, followed by exactly one averaging filter chosen by a feature flag.
 */
package app.unplug

import app.config.AppCoroutineDispatchers
import app.config.FeatureFlag
import app.config.RssiThreshold
import app.device.scan.BleAverageFilter
import app.device.scan.BleAverageFilterV2
import app.device.scan.RssiThresholdFilter
import app.device.scan.ScanFilter
import app.powerconfig.UseCaseCoroutine
import app.usecase.featureflag.CheckFeatureEnabledUseCase
import app.usecase.featureflag.GetBulkChargeDataRemoteConfigUseCase
import logging.EventBus
import logging.LogHelper

class GetConnectableDeviceFiltersUseCase(val rssiThresholdSource: GetBulkChargeDataRemoteConfigUseCase, val featureFlags: CheckFeatureEnabledUseCase, val logger: LogHelper, val appCoroutineDispatchers: AppCoroutineDispatchers, eventBus: EventBus) : UseCaseCoroutine<List<ScanFilter>, Unit>(eventBus) {
    override suspend fun executeAsCoroutineInternal(request: Unit): List<ScanFilter> {
        val rssi = rssiThresholdSource.executeAsCoroutine(RssiThreshold.HIGH_THRESHOLD)
        // Missing config falls back to defaults: a null flag selects the V2 averaging filter and a
        // null threshold becomes -25. Example: with both null, the result is
        // [RssiThresholdFilter(-25), BleAverageFilterV2].
        val useAlgorithmTwo = featureFlags.executeAsCoroutine(FeatureFlag.IS_ANDROID_RSSI_ALGO_2_ENABLED) ?: true
        val averageFilter =
            if (useAlgorithmTwo) listOf(BleAverageFilterV2(logger, appCoroutineDispatchers))
            else listOf(BleAverageFilter(logger))
        return arrayListOf<ScanFilter>(RssiThresholdFilter(logger, rssi ?: -25)).apply { addAll(averageFilter) }
    }
}
