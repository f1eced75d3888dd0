/*
 * Builds a BLE scenario that reads the latest ledger record. When the firmware reports EUIR
 * support, it also reads the last energy usage record, the EUIR records and the missing EUIR logs,
 * then disconnects. The constructor values seed a DefaultScenarioContext with charger ID, user
 * token and MAC. fwVersion is read only by the three onlyIf predicates and is not stored in the
 * context.
 */
package com.elmetec.android.xealnfc.service.scenario

import app.model.UserTokenForChargerEntity

import com.elmetec.android.xealnfc.service.base.Crucial
import com.elmetec.android.xealnfc.service.base.OnErrorOnly
import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceScenarioContext
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.base.onlyIf
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.entities.ServiceFWVersionInfo

class GetLastLedgerBleScenario(
    chargerId: String,
    userTokenForChargerEntity: UserTokenForChargerEntity?,
    mac: String,
    fwVersion: ServiceFWVersionInfo,
) : ServiceScenario(
    *arrayOf(

        // #01 Use BLE transport
        ServiceStep.UseBleTransport,

        // #02 Set user token, if exists
        ServiceStep.SetUserToken,

        // #03 Get latest ledger record
        ServiceStep.GetLedgerLastRecord,

        // #04 Get the last record of energy reporting data
        onlyIf(ServiceStep.GetEnergyUsageReportingDataLastRecord) {
            /**
             * The predicate reads the captured fwVersion rather than the context argument, so for
             * a given instance the three EUIR steps are all on or all off.
             */
            fwVersion.supportsEUIR
        },

        // #05 Get EUIR records from the last record
        onlyIf(ServiceStep.GetEnergyUsageReportingData) {
            fwVersion.supportsEUIR
        },

        // #06 Get missing logs
        onlyIf(ServiceStep.GetEnergyUsageMissingLogsData) {
            fwVersion.supportsEUIR
        },

        Crucial(ServiceStep.DisconnectTransport),

        OnErrorOnly(ServiceStep.DisconnectAsyncConnection),

        )
) {

    // A null userTokenForChargerEntity is stored as null, and because SetUserToken has no onlyIf
    // guard, that step itself must handle a missing token.
    override val context: ServiceScenarioContext = DefaultScenarioContext(this).also {
        it.chargerId = chargerId
        it.userTokenForChargerEntity = userTokenForChargerEntity
        it.macAddress = mac
    }

}
