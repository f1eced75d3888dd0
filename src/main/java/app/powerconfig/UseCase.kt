/*
 * Declares a synchronous use case mapping parameters to a result.
 */
package app.powerconfig

abstract class UseCase<T, in Params> {
    abstract fun execute(params: Params): T
}
