package app.dpo

/**
 * One step of a DPO screen's view model that runs as a suspending operation (location name, breaker
 * group refresh, upload). run() invokes it without a parameter.
 */
abstract class AsyncOperation<P> {
    abstract suspend operator fun invoke(param: P?)

    suspend fun run() = invoke(null)
}
