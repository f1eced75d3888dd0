/*
 * Unchecked exception that carries a message and a required underlying cause.
 */
package xeal.error

class XealException(message: String, cause: Throwable) :
        RuntimeException(message, cause)
