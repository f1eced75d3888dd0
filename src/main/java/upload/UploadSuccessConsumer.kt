package upload

import com.amplifyframework.core.Consumer
import com.amplifyframework.storage.result.StorageUploadFileResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes the upload continuation with the result object, which the caller identifies by type.
 */
public class UploadSuccessConsumer(
    public val uploader: AwsFileUploader,
    public val continuation: Continuation<Any>,
) : Consumer<StorageUploadFileResult> {
    public override fun accept(it: StorageUploadFileResult) {
        uploader.logger.logDebugTagged("AwsFileUploader", "send file to aws 4 SUCCESS")
        // The StorageUploadFileResult is the value the caller checks with an is-test.
        continuation.resume(it)
    }
}
