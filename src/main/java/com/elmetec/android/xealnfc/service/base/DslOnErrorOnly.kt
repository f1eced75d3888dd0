/*
 * DSL marker annotation placed on the onErrorOnly builder function.
 */
package com.elmetec.android.xealnfc.service.base

@DslMarker
annotation class DslOnErrorOnly
