/*
 * Top-level builders wrap a ServiceStep in the matching StepExecutionConfig subclass. Builders
 * that take a lambda call it once, right away. Predicates are stored and not evaluated here.
 */
@file:JvmName("StepExecutionConfigKt")

package com.elmetec.android.xealnfc.service.base

import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext

@DslRequired
fun <Step : ServiceStep, Condition : (DefaultScenarioContext) -> Boolean> Step.required(
    condition: Condition
): StepExecutionConfig = Required(this, condition)

@DslCrucial
fun crucial(step: () -> ServiceStep): StepExecutionConfig = Crucial(step())

@DslOptionallySuccessful
fun optionallySuccessful(step: () -> ServiceStep): StepExecutionConfig = OptionallySuccessful(step())

@DslOnErrorOnly
fun onErrorOnly(step: () -> ServiceStep): StepExecutionConfig = OnErrorOnly(step())

/**
 * The infix form allows writing "step onlyIf { ... }" and returns a ByCondition.
 */
@DslOnlyIf
infix fun <Step : ServiceStep, Condition : (DefaultScenarioContext) -> Boolean> Step.onlyIf(
    condition: Condition
): StepExecutionConfig = ByCondition(this, condition)

/**
 * Without the JvmName, this function and the extension onlyIf would compile to the same JVM
 * signature.
 */
@DslOnlyIf
@JvmName("onlyIfStep")
fun onlyIf(step: ServiceStep, condition: (DefaultScenarioContext) -> Boolean): StepExecutionConfig =
    ByCondition(step, condition)
