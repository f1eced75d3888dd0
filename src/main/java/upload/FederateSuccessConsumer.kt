package upload

import com.amplifyframework.auth.cognito.result.FederateToIdentityPoolResult
import com.amplifyframework.core.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Any successful federation result maps to true; the result itself is dropped.
 */
public class FederateSuccessConsumer(
    public val continuation: Continuation<Boolean>,
) : Consumer<FederateToIdentityPoolResult> {
    public override fun accept(it: FederateToIdentityPoolResult) {
        // Amplify calls this once, so the continuation is resumed at most once.
        continuation.resume(true)
    }
}
