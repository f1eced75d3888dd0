/*
 * Holds shared step lists that scenario classes can splice into their constructors with the spread
 * operator. The BLE lists add nearest device lookup and BLE transport, the NFC lists add NFC
 * transport, and each WithFWVersion list ends with GetFirmwareVersion after the charger id and
 * user token steps.
 */
package com.elmetec.android.xealnfc.service.scenario

import com.elmetec.android.xealnfc.service.base.ServiceStep

val defaultBleAdminSteps = arrayOf<ServiceStep>(
    ServiceStep.AdminWorkMode,
    ServiceStep.GetNearestBleDevice,
    ServiceStep.UseBleTransport,
    ServiceStep.GetChargerId,
    ServiceStep.SetUserToken
)

val bleAdminStepsWithFWVersion = arrayOf<ServiceStep>(
    ServiceStep.AdminWorkMode,
    ServiceStep.GetNearestBleDevice,
    ServiceStep.UseBleTransport,
    ServiceStep.GetChargerId,
    ServiceStep.SetUserToken,
    ServiceStep.GetFirmwareVersion
)

val defaultNfcAdminSteps = arrayOf<ServiceStep>(
    ServiceStep.AdminWorkMode,
    ServiceStep.UseNfcTransport,
    ServiceStep.GetChargerId,
    ServiceStep.SetUserToken
)

val nfcAdminStepsWithFWVersion = arrayOf<ServiceStep>(
    ServiceStep.AdminWorkMode,
    ServiceStep.UseNfcTransport,
    ServiceStep.GetChargerId,
    ServiceStep.SetUserToken,
    ServiceStep.GetFirmwareVersion
)

/**
 * Carries no work mode or transport step, so callers list those first, as the reboot and NorviRia
 * scenarios do before spreading it.
 */
val adminStepsWithFWVersion = arrayOf<ServiceStep>(
    ServiceStep.GetChargerId,
    ServiceStep.SetUserToken,
    ServiceStep.GetFirmwareVersion
)
