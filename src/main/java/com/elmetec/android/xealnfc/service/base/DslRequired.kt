/*
 * DSL marker annotation placed on the required builder function.
 */
package com.elmetec.android.xealnfc.service.base

@DslMarker
annotation class DslRequired
