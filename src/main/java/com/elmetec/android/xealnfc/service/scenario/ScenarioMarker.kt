package com.elmetec.android.xealnfc.service.scenario

/**
 * Marks a class as a service scenario.
 */
@Target(AnnotationTarget.CLASS)
annotation class ScenarioMarker
