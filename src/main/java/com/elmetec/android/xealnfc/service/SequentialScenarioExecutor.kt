/*
 * Queues service scenarios in an unbounded channel and runs them one at a time on an IO-dispatched
 * supervisor scope, publishing each outcome to a shared flow. execute enqueues a scenario and
 * starts a drain coroutine. The drain holds a mutex, receives scenarios, launches each as its own
 * job and joins it before taking the next. With cancelPendingScenarios, the running job is
 * cancelled, a flag is raised, and a CancelAsyncConnectionScenario marker is queued ahead of the
 * new scenario, so scenarios dequeued before the marker are skipped. runScenario walks a
 * scenario's configs step by step, dispatching each step's result through callbacks and
 * interceptors.
 */
package com.elmetec.android.xealnfc.service

import app.config.AppCoroutineDispatchers
import com.elmetec.android.xealnfc.service.base.ExecutionConfigProperties
import com.elmetec.android.xealnfc.service.base.ServiceScenario
import com.elmetec.android.xealnfc.service.base.ServiceScenarioExecutor
import com.elmetec.android.xealnfc.service.base.ServiceStep
import com.elmetec.android.xealnfc.service.command.CommandResult
import com.elmetec.android.xealnfc.service.context.DefaultScenarioContext
import com.elmetec.android.xealnfc.service.scenario.CancelAsyncConnectionScenario
import com.elmetec.android.xealnfc.service.util.ServiceInterceptor
import com.elmetec.android.xealnfc.service.base.CommandMapper
import com.elmetec.android.xealnfc.service.command.Executable
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.Channel.Factory.UNLIMITED
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.yield
import logging.LogHelper
import logging.Logger2

internal class SequentialScenarioExecutor(
    private val mapper: CommandMapper, // StepResolver in the app
    internal val configResolver: StepExecutionConfigResolver,
    internal val logHelper: LogHelper,
    private val serviceInterceptors: Set<ServiceInterceptor>,
    private val dispatchers: AppCoroutineDispatchers,
    private var pendingScenariosReplay: Int = 0
) :
    ServiceScenarioExecutor {

    /**
     * The same handler is installed on the scope and again on every scenario job launched by the
     * drain.
     */
    private val coroutineExceptionHandler: CoroutineExceptionHandler =
        SequentialScenarioExecutorSpecialInlinedCoroutineExceptionHandlerClosure(CoroutineExceptionHandler.Key, this)

    /**
     * SupervisorJob keeps one failing scenario job from cancelling the scope or later launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatchers.io + coroutineExceptionHandler)
    /**
     * Set by execute and cleared by the drain when it dequeues the marker; while true, dequeued
     * scenarios are dropped unrun.
     */
    private val cancelingScenarios = AtomicBoolean(false)
    /**
     * Written by the drain for each launched scenario and read by execute to cancel whatever is
     * running.
     */
    private var currentJob: Job? = null

    /**
     * UNLIMITED capacity means send in execute never suspends.
     */
    private val pendingScenarios = Channel<ServiceScenario>(UNLIMITED)
    /**
     * Replay is read once at construction; with the default 0, a collector that subscribes late
     * sees no earlier results.
     */
    internal val _result: MutableSharedFlow<ScenarioResult> =
        MutableSharedFlow(replay = pendingScenariosReplay)

    init {
        logHelper.setTag("[SSE]")
    }

    /**
     * Read-only view of _result for collectors.
     */
    val result = _result as SharedFlow<ScenarioResult>

    override suspend fun execute(scenario: ServiceScenario, cancelPendingScenarios: Boolean) {
        LogHelper.debugFormatted(logHelper, "Execute  ${scenario.javaClass.name} with cancellation=$cancelPendingScenarios")
        if (cancelPendingScenarios) {
            cancelingScenarios.set(true)
            // Cancelling only stops the running job; scenarios still queued are dropped later by
            // the drain through the flag.
            currentJob?.cancel(CancellationException("Canceling due to cancelPendingScenarios is true. Starting ${scenario.javaClass.name}"))
            LogHelper.debugFormatted(logHelper, "Execute about to cancel so that we can start ${scenario.javaClass.name}")
            // Marks the point in the queue where skipping of cancelled scenarios ends
            pendingScenarios.send(CancelAsyncConnectionScenario())
        }
        LogHelper.debugFormatted(logHelper, "Sending into the channel ${scenario.javaClass.name}")
        // The new scenario goes in after the marker, so it runs once the flag is cleared.
        pendingScenarios.send(scenario)
        tryRunScenario()
    }

    private val lock = Mutex()

    /**
     * Every call launches a new drain and the mutex serialises them; a drain that finds the
     * channel empty suspends in receive while holding the mutex and takes the next scenario sent.
     */
    private fun tryRunScenario() {
        scope.launch {
            lock.withLock {
                // After each scenario the loop repeats while the channel still holds items. For
                // example, with three queued, one drain runs all three in order.
                do {
                    val currentScenario = pendingScenarios.receive()
                    // The flag is cleared before the skip check, so the marker itself is not
                    // skipped and is launched like any other scenario.
                    if (currentScenario is CancelAsyncConnectionScenario) {
                        LogHelper.debugFormatted(logHelper, "Arrived at Cancel Async Connection Scenario, changing cancel scenario flag to false.")
                        cancelingScenarios.set(false)
                    }
                    if (cancelingScenarios.get()) {
                        LogHelper.debugFormatted(logHelper, "Skipping scenario ${currentScenario.javaClass.name} since we are canceling all scenarios.")
                        continue
                    }
                    LogHelper.debugFormatted(logHelper, "About to launch ${currentScenario.javaClass.name}")
                    // The block closure gets this executor and the dequeued scenario.
                    this@SequentialScenarioExecutor.currentJob =
                        scope.launch(
                            coroutineExceptionHandler,
                            block = SequentialScenarioExecutorTryRunScenarioClosure1x1x1(
                                this@SequentialScenarioExecutor,
                                currentScenario
                            )
                        )
                    LogHelper.debugFormatted(logHelper, "About to join ${currentScenario.javaClass.name}")
                    // Joining makes the drain wait, even on cancellation, so no two scenarios run
                    // at once.
                    currentJob?.join()
                    LogHelper.debugFormatted(logHelper, "About to join complete for ${currentScenario.javaClass.name}")
                } while (pendingScenarios.isEmpty.not())
            }
        }
    }

    internal suspend fun runScenario(scenario: ServiceScenario) {
        // Cast happens before the try, ahead of any interceptor call.
        val context = scenario.context as DefaultScenarioContext
        serviceInterceptors.forEach { it.scenarioStarted(scenario) }
        try {
            var totalDuration = 0L
            scenario.configs.forEach { config ->
                // Gives cancellation a chance to take effect between steps
                yield()
                // Resolution can mark a step to be skipped and supplies the step to run.
                val properties = configResolver.resolve(config, context)
                // Returns from the lambda only, moving on to the next config.
                if (properties.shouldSkip) return@forEach
                val currentStep = properties.step
                val timeStart = System.currentTimeMillis()
                // Success handling is built from the context, the step, this executor and the
                // scenario.
                val onSuccessCallback =
                    SequentialScenarioExecutorRunScenarioTimeMsClosure1x1(context, currentStep, this, scenario)

                // The error callback also receives the resolved properties.
                val errorCallback =
                    SequentialScenarioExecutorRunScenarioTimeMsClosure1x2(
                        context,
                        properties,
                        this,
                        scenario,
                        currentStep
                    )

                // Neutral results are logged at error level and then applied to the context.
                val neutralCallback: suspend (CommandResult.Neutral) -> Unit = { result ->
                    LogHelper.errorFormatted(logHelper, "Step ${currentStep.name} returned neutral")
                    result.context(context)
                }

                // Anything thrown here or by a callback aborts the remaining configs and lands in
                // the catch below.
                execute(
                    currentStep,
                    scenario,
                    context,
                    onSuccessCallback,
                    errorCallback,
                    neutralCallback,
                    properties
                )
                // Timing covers mapping, execution and callbacks. For example, 1500 ms is logged
                // as "1500 ms|1.5 s".
                val timeEnd = System.currentTimeMillis()
                val scenarioDuration = timeEnd - timeStart
                LogHelper.debugFormatted(logHelper, "  Time: $scenarioDuration ms|${scenarioDuration / 1000.0} s. Step:$currentStep ")
                totalDuration += scenarioDuration
            }

            // Reached only when every config ran or was skipped without an exception.
            serviceInterceptors.forEach { it.scenarioFinished(scenario) }
            context.sendAnalytics("Final alert OK", SequentialScenarioExecutorRunScenarioClosure4(logHelper))
            // With no replay or extra buffer, emit waits for active collectors and returns at once
            // when there are none.
            _result.emit(ScenarioResult.Success(scenario, context))
        } catch (ex: Exception) {
            LogHelper.errorFormatted(logHelper, "Caught exception inside runScenario scope - $ex")
            // Cancellation is expected, so only other exceptions go to Logger2.
            if (ex !is CancellationException) {
                Logger2.logError(ex)
            }
            serviceInterceptors.forEach { it.onException(scenario, context, ex) }
            // A null exception message becomes an empty string.
            _result.emit(
                ScenarioResult.Fail(
                    scenario,
                    context,
                    ex.message ?: "",
                    ex
                )
            )
        }
    }

    // Runs a single step and dispatches its result to the matching callback and the interceptors.
    internal suspend fun execute(
        step: ServiceStep,
        scenario: ServiceScenario,
        context: DefaultScenarioContext,
        onSuccess: suspend (CommandResult.Success) -> Unit,
        onError: suspend (CommandResult.Error) -> Unit,
        onNeutral: suspend (CommandResult.Neutral) -> Unit = {},
        properties: ExecutionConfigProperties
    ) {
        // The mapper must return an Executable, or the cast throws into runScenario's catch.
        val executable = mapper.map(step, properties) as Executable
        serviceInterceptors.forEach { it.beforeExecute(scenario, context, executable) }
        when (val commandResult = executable.execute(context)) {
            is CommandResult.Success -> {
                // On success the callback runs before afterExecute.
                onSuccess(commandResult)
                serviceInterceptors.forEach { it.afterExecute(scenario, context, executable, commandResult) }
            }
            is CommandResult.Error -> {
                // On error, interceptors are told before the callback runs; neutral results reach
                // no interceptor.
                serviceInterceptors.forEach { it.onError(scenario, context, commandResult) }
                onError(commandResult)
            }
            is CommandResult.Neutral -> onNeutral(commandResult)
        }
    }
}
