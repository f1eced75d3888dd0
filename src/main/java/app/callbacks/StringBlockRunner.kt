/*
 * Single suspending operation taking a string and a one-argument function.
 */
package app.callbacks

interface StringBlockRunner {
    suspend fun run(value: String, block: Function1<*, *>): Any?
}
