/*
 * Exposes both charge flags on any DefaultScenarioContext, reading false for every other context
 * type.
 */
@file:JvmName("StartChargeDefaultScenarioContextKt")

package com.elmetec.android.xealnfc.service.scenario

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

/**
 * After the smart cast the member property wins over this extension, so the getter does not
 * recurse.
 */
val DefaultScenarioContext.isQuickChargeAvailable: Boolean
    get() = this is StartChargeDefaultScenarioContext && isQuickChargeAvailable

val DefaultScenarioContext.isStopChargeRequired: Boolean
    get() = this is StartChargeDefaultScenarioContext && isStopChargeRequired
