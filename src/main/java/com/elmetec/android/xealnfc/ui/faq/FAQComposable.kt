/*
 * Shows the FAQ screen: a top bar with a back action above a WebView that displays HTML bundled in
 * the app's assets. The view-model overload hands its handlers to the stateless overload, which
 * the preview also uses with no-op handlers. createWebView builds the WebView, passes the call and
 * email handlers to LocalContentWebViewClient and sends page messages through a JavaScript bridge;
 * loadFaqPage then loads the page.
 */
package com.elmetec.android.xealnfc.ui.faq

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.webkit.WebViewAssetLoader
import com.elmetec.android.xealnfc.R
import components.XealDefaultTopBar
import app.ui.theme.AppColors

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun FAQComposable(viewModel: FAQViewModel) {
    // The method references bind to this viewModel instance, so every action from the screen goes
    // straight to it.
    FAQComposable(
        onBackClick = viewModel::onBackClicked,
        onJavascriptMessageReceived = viewModel::onFAQMessageReceived,
        onCallIntent = viewModel::onCallIntent,
        onEmailIntent = viewModel::onEmailIntent,
    )
}

@Preview
@Composable
fun FAQComposablePreview() {
    // No-op handlers let the layout render in the preview without a view model.
    FAQComposable(
        onBackClick = ::noOpPreviewAction,
        onJavascriptMessageReceived = ::ignorePreviewMessage,
        onCallIntent = ::ignorePreviewInput,
        onEmailIntent = ::ignorePreviewOutput,
    )
}

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun FAQComposable(
    onBackClick: () -> Unit,
    onJavascriptMessageReceived: (String?) -> Unit,
    onCallIntent: (String) -> Unit,
    onEmailIntent: (String) -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize().background(AppColors.background)) {
        // Top bar with the back icon; the web view below takes the remaining space
        XealDefaultTopBar(
            2131231062,
            null,
            { onBackClick() },
            {},
            TEST_TAG_FAQ_BACK,
            "",
            null,
        )
        // Compose runs factory to build the WebView, then calls update (loadFaqPage) with that
        // view, so the page loads into the configured WebView.
        AndroidView(
            factory = { context ->
                createWebView(
                    onJavascriptMessageReceived = onJavascriptMessageReceived,
                    onCallIntent = onCallIntent,
                    onEmailIntent = onEmailIntent,
                    context = context,
                )
            },
            modifier =
                Modifier
                    .background(color = AppColors.background)
                    .fillMaxSize()
                    .semantics { testTag = TEST_TAG_FAQ_WEB_VIEW },
            update = ::loadFaqPage,
        )
    }
}

internal fun createWebView(
    onJavascriptMessageReceived: (String?) -> Unit,
    onCallIntent: (String) -> Unit,
    onEmailIntent: (String) -> Unit,
    context: Context,
): WebView {
    // Requests for paths under "/assets/" on the loader's domain are answered from the app's
    // assets folder, which is how the https URL in loadFaqPage reaches bundled files.
    val assetLoader =
        WebViewAssetLoader.Builder()
            .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(context))
            .build()
    return WebView(context).apply {
        setBackgroundColor(context.getColor(R.color.common_google_signin_btn_text_dark_disabled))
        // JavaScript must be enabled for the page to run its scripts and reach the bridge
        // registered below.
        settings.javaScriptEnabled = true
        webViewClient =
            LocalContentWebViewClient(
                assetLoader = assetLoader,
                onCallIntent = onCallIntent,
                onEmailIntent = onEmailIntent,
            )
        // With wide viewport and overview mode, the page is laid out at its own width and scaled
        // to fit the view; zoom is turned off.
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.setSupportZoom(false)
        // The page calls the bridge on the WebView's own thread: its messages are handed to the main thread.
        addJavascriptInterface(FAQJavascriptInterface { message -> post { onJavascriptMessageReceived(message) } }, "jsBridge")
    }
}

private fun loadFaqPage(webView: WebView) {
    // This host is WebViewAssetLoader's default domain; its "/assets/" path is served by the
    // loader built in createWebView and given to the web view client.
    webView.loadUrl("https://appassets.androidplatform.net/assets/faq_v2.0.8/index.html")
}

private fun noOpPreviewAction() = Unit

private fun ignorePreviewMessage(message: String?) = Unit

private fun ignorePreviewInput(input: String) = Unit

private fun ignorePreviewOutput(value: String) = Unit

/**
 * These tags let UI tests find the back button and the web view.
 */
private const val TEST_TAG_FAQ_BACK = "faqBackButton"

private const val TEST_TAG_FAQ_WEB_VIEW = "faqWebView"
