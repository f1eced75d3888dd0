package upload

import com.amplifyframework.auth.AuthException
import com.amplifyframework.core.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Federation errors become false rather than an exception, so the caller decides what to throw.
 */
public class FederateFailureConsumer(
    public val continuation: Continuation<Boolean>,
) : Consumer<AuthException> {
    public override fun accept(it: AuthException) {
        continuation.resume(false)
    }
}
