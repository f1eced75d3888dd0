/*
 * Functional contract that turns data plus request options into a string key.
 */
package app.keys

import request.RequestOptions

fun interface KeyGenerator<T> {
    operator fun invoke(data: T, info: RequestOptions): String
}
