// Stand-in for credentials-play-services-auth's metadata-holder service: the manifest entry that names the credential provider.
package androidx.credentials.playservices

import android.app.Service
import android.content.Intent
import android.os.IBinder

class CredentialProviderMetadataHolder : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
