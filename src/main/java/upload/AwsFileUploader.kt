package upload

import android.content.Context
import com.amplifyframework.AmplifyException
import com.amplifyframework.auth.AuthProvider
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.amplifyframework.auth.cognito.options.FederateToIdentityPoolOptions
import com.amplifyframework.core.Amplify
import com.amplifyframework.logging.AndroidLoggingPlugin
import com.amplifyframework.logging.LogLevel
import com.amplifyframework.storage.StorageException
import com.amplifyframework.storage.result.StorageUploadFileResult
import com.amplifyframework.storage.s3.AWSS3StoragePlugin
import com.amplifyframework.storage.s3.configuration.AWSS3StoragePluginConfiguration
import com.elmetec.android.xealnfc.repositories.network.responses.AwsCognitoResponse
import logging.Logger2
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

public class AwsFileUploader(
    public val logger: Logger2,
) {
    /**
     * Configures Amplify, federates with the given credentials, then uploads the file under key;
     * throws IllegalStateException on any failed step.
     */
    public suspend fun sendFileToAWSv2(
        key: String,
        tempState: AwsCognitoResponse,
        context: Context,
        file: File
    ) {
        logger.logDebugTagged("AwsFileUploader", "send file to aws")
        // Amplify can be configured only once per process; on later calls,
        // AlreadyConfiguredException is swallowed so the upload can go on.
        try {
            Amplify.addPlugin(AndroidLoggingPlugin(LogLevel.VERBOSE))
            Amplify.addPlugin(AWSCognitoAuthPlugin())
            Amplify.addPlugin(AWSS3StoragePlugin(AWSS3StoragePluginConfiguration { }))
            Amplify.configure(context)
        } catch (error: AmplifyException) {
            logger.logDebugTagged("AwsFileUploader", "error init amplify ${error.message}")
            if (error !is Amplify.AlreadyConfiguredException) {
                logger.logErrorTagged("AwsFileUploader", "Could not initialize Amplify, reason: $error")
                logger.logDebugTagged("AwsFileUploader", "could not init aws amplify")
                throw IllegalStateException("Could not initialize Amplify")
            }
        }

        logger.logDebugTagged("AwsFileUploader", "send file to aws 1")

        // Suspends until one of the two federation consumers resumes with true or false.
        val signupOk = suspendCoroutine<Boolean> { cb ->
            val options = FederateToIdentityPoolOptions.builder()
                .developerProvidedIdentityId(tempState.openIdToken.identityId).build()

            // If the Cognito plugin is not registered, the call resumes with false instead of
            // hanging forever.
            val amplify = Amplify.Auth.getPlugin("awsCognitoAuthPlugin") as? AWSCognitoAuthPlugin
            if (amplify != null) {
                amplify.federateToIdentityPool(
                    tempState.openIdToken.token,
                    AuthProvider.custom("cognito-identity.amazonaws.com"), options,
                    FederateSuccessConsumer(cb), FederateFailureConsumer(cb)
                )
            } else {
                cb.resume(false)
            }
        }

        logger.logDebugTagged("AwsFileUploader", "send file to aws 2")

        // Uploading without federated credentials would fail, so stop here.
        if (!signupOk) {
            throw IllegalStateException("Could not do federate sign in Amplify")
        }

        logger.logDebugTagged("AwsFileUploader", "send file to aws 3")

        // The result is typed Any because success and error consumers both resume with their own
        // object.
        val result = suspendCoroutine<Any> { upload ->
            Amplify.Storage.uploadFile(
                key,
                file,
                UploadSuccessConsumer(this, upload),
                UploadErrorConsumer(this, upload)
            )
        }

        if (result is StorageUploadFileResult) {
            logger.logDebugTagged("AwsFileUploader", "Successfully uploaded: ${result.key}")
        } else {
            // Anything that is not a StorageUploadFileResult counts as failure; the cast prints
            // null for any other type.
            throw IllegalStateException("Upload failed ${(result as? StorageException)}")
        }
    }
}
