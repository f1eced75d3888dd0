/*
 * Hands a Retrofit call's outcome to [handler] as a Result. A failed call (or an unsuccessful
 * response) yields [defaults] when there are some, otherwise the failure.
 */
package app.net.interceptors

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RetrofitCallback<T>(
    private val handler: (Result<T>) -> Unit,
    private val defaults: T?
) : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        val body = response.body()
        if (response.isSuccessful && body != null) {
            handler(Result.success(body))
        } else {
            fail(IllegalStateException("Request failed with code ${response.code()}"))
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) = fail(t)

    private fun fail(t: Throwable) {
        if (defaults != null) handler(Result.success(defaults)) else handler(Result.failure(t))
    }
}
