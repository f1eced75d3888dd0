// Stand-in for the device's credential provider (credentials-play-services-auth over Google Play services): Google accounts on the device, ID tokens for them.
package androidx.credentials.playservices

import android.content.Context
import android.os.Bundle
import android.os.CancellationSignal
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

/** Found through the manifest's CREDENTIAL_PROVIDER_KEY when the platform has no credential service. */
class CredentialProviderPlayServicesImpl(@Suppress("UNUSED_PARAMETER") context: Context) : CredentialProvider {

    override fun isAvailableOnDevice(): Boolean = true

    /** A Google ID-token request gets the first device account's token; with no account (or another request) there is no credential. */
    override fun onGetCredential(
        context: Context, request: GetCredentialRequest, cancellationSignal: CancellationSignal?, executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        val email = accounts.firstOrNull()
        executor.execute {
            if (email == null || request.credentialOptions.none { it is GetGoogleIdOption }) {
                callback.onError(NoCredentialException("No Google account on the device"))
            } else {
                val data = Bundle().apply {
                    putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID", email)
                    putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN", idTokenFor(email))
                }
                callback.onResult(GetCredentialResponse(CustomCredential(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, data)))
            }
        }
    }

    override fun onCreateCredential(
        context: Context, request: CreateCredentialRequest, cancellationSignal: CancellationSignal?, executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
    ) {
        executor.execute { callback.onError(CreateCredentialUnsupportedException("Saving credentials is not offered")) }
    }

    /** The provider keeps no session state of the app, so clearing always succeeds. */
    override fun onClearCredential(
        request: ClearCredentialStateRequest, cancellationSignal: CancellationSignal?, executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>,
    ) {
        executor.execute { callback.onResult(null) }
    }

    companion object {
        /** E-mail addresses of the Google accounts on the device. */
        @JvmField val accounts = CopyOnWriteArrayList<String>()

        /** The Google ID token for [email]: "gid." + the address, base64url. */
        @JvmStatic fun idTokenFor(email: String): String = "gid." + Base64.getUrlEncoder().withoutPadding().encodeToString(email.toByteArray())
    }
}
