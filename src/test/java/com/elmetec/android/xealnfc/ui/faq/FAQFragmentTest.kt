package com.elmetec.android.xealnfc.ui.faq

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.elmetec.android.xealnfc.R
import com.elmetec.android.xealnfc.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The FAQ screen loads the bundled page, and a message from the page's bridge navigates. */
@RunWith(RobolectricTestRunner::class)
class FAQFragmentTest {

    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun bundledPageLoadsAndItsBridgeOpensFeedback() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.faqFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val webView = findWebView(activity.window.decorView)!!
        assertEquals(FAQViewModel.FAQ_LOCAL_URL, shadowOf(webView).lastLoadedUrl)
        val bridge = shadowOf(webView).getJavascriptInterface("jsBridge") as FAQJavascriptInterface
        // A WebView calls its JavaScript bridge on its own thread, not the main one.
        var failure: Throwable? = null
        kotlin.concurrent.thread { try { bridge.postMessage("""{"navigate":"feedback"}""") } catch (e: Throwable) { failure = e } }.join()
        failure?.let { throw it }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.getHelpFragment, activity.navController.currentDestination?.id)
    }
}
