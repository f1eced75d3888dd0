/*
 * A WebViewClient that serves page resources through a WebViewAssetLoader and diverts tel links
 * and one support mailto link to the supplied callbacks instead of letting the WebView open them.
 */
package com.elmetec.android.xealnfc.ui.faq

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebViewAssetLoader

class LocalContentWebViewClient constructor(
    private val assetLoader: WebViewAssetLoader,
    private val onCallIntent: (String) -> Unit,
    private val onEmailIntent: (String) -> Unit
) : WebViewClient() {

    /**
     * A null result from the loader tells the WebView to fetch the request the normal way.
     */
    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? = assetLoader.shouldInterceptRequest(request.url)

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // Only URLs with the "tel" scheme are treated as call links, and they are checked before
        // the email case.
        if (request?.url?.scheme.equals("tel", ignoreCase = true)) {
            onCallIntent((request?.url ?: null).toString())
            // Returning true stops the WebView from loading the URL itself.
            return true
        } else if (request?.url?.toString()?.contains("mailto:support@charging.example") == true) {
            onEmailIntent(request?.url.toString())
            return true
        }
        // Any other URL gets the default WebViewClient handling.
        return super.shouldOverrideUrlLoading(view, request)
    }
}
