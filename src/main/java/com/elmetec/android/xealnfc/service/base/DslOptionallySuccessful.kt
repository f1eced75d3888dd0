/*
 * DSL marker annotation placed on the optionallySuccessful builder function.
 */
package com.elmetec.android.xealnfc.service.base

@DslMarker
annotation class DslOptionallySuccessful
