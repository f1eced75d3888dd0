/*
 * Holds one module-internal integer constant for the scenario package.
 */
package com.elmetec.android.xealnfc.service.scenario

internal const val SET_AUTH_INDEX = 3
