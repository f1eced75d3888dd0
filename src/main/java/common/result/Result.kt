/*
 * Wraps an operation's outcome as either a value or a thrown cause, and converts either case into
 * the standard library's kotlin.Result so callers can use helpers such as getOrNull, getOrElse and
 * fold.
 */
package common.result

/**
 * A generic result type that represents either a [Success] with a [value], or a [Failure] with an exception.
 */
sealed interface Result<out T> {
    fun toKotlinResult(): kotlin.Result<T>

    companion object

    /**
     * Represents a successful result containing a [value].
     *
     * @property value The success value of the operation.
     */
    data class Success<out T>(val value: T) : Result<T> {
        override fun toKotlinResult(): kotlin.Result<T> = kotlin.Result.success(value)
    }

    /**
     * Represents a failed result containing the [cause] of the failure.
     *
     * @property cause The exception that caused the failure.
     */
    data class Failure<out T>(
        val cause: Throwable,
    ) : Result<T> {
        override fun toKotlinResult(): kotlin.Result<T> = kotlin.Result.failure(cause)

        // No display message is carried, so it always reads as null.
        override fun hashCode(): Int = cause.hashCode() * 31

        override fun toString(): String = "Failure(cause=$cause, displayMessage=null)"
    }
}
