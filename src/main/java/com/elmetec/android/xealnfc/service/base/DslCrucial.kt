/*
 * DSL marker annotation placed on the crucial builder function.
 */
package com.elmetec.android.xealnfc.service.base

@DslMarker
annotation class DslCrucial
