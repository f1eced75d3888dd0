/*
 * DSL marker annotation placed on both onlyIf builder functions.
 */
package com.elmetec.android.xealnfc.service.base

@DslMarker
annotation class DslOnlyIf
