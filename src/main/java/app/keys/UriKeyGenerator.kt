/*
 * Keys a Uri by its string form, but android.resource Uris also get the night-mode bits so that
 * day and night variants get different keys.
 */
package app.keys

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import request.RequestOptions

class UriKeyGenerator : KeyGenerator<Uri> {
    override operator fun invoke(data: Uri, info: RequestOptions): String {
        if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            val resId = data.toString()
            // With night mode on, the masked value is UI_MODE_NIGHT_YES (32), giving "<uri>-32".
            val uiMode =
                info.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            return "$resId-$uiMode"
        }
        return data.toString()
    }
}
