/*
 * Config with no modifier; the step lambda is called once, when the object is built.
 */
package com.elmetec.android.xealnfc.service.base

class Default(step: () -> ServiceStep) : StepExecutionConfig(step())
