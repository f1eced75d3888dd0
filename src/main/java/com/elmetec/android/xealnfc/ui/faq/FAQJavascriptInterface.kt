/*
 * Exposes postMessage to WebView JavaScript and forwards the raw, possibly null, string to the
 * callback.
 */
package com.elmetec.android.xealnfc.ui.faq

import android.webkit.JavascriptInterface

class FAQJavascriptInterface(
    private val onJavascriptMessageReceived: (
        message: String?
    ) -> Unit
) {
    @JavascriptInterface
    fun postMessage(message: String?) {
        onJavascriptMessageReceived(message)
    }
}
