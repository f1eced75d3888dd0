package upload

import com.amplifyframework.core.Consumer
import com.amplifyframework.storage.StorageException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

public class UploadErrorConsumer(
    public val uploader: AwsFileUploader,
    public val continuation: Continuation<Any>,
) : Consumer<StorageException> {
    /**
     * Errors resume normally too, so the caller must test the type of the value it receives.
     */
    public override fun accept(it: StorageException) {
        uploader.logger.logDebugTagged("AwsFileUploader", "send file to aws 4 ERROR ${it.message}")
        // The exception is handed back as the result value, not as a failure
        continuation.resume(it)
    }
}
