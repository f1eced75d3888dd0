/*
 * Safe-casts the receiver, giving the Failure case, or null for Success.
 */
package common.result

val <T> Result<T>.asFailure: Result.Failure<T>?
    get() = this as? Result.Failure<T>
