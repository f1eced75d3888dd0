package com.elmetec.android.xealnfc

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.di3.AppComponent
import com.elmetec.android.xealnfc.ui.main.MainActivity
import java.io.File
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.backend.BackendStandIn
import standin.keystore.AndroidKeyStoreStandIn

/**
 * The start (README, "Start"): the host's part only. Installs the AndroidKeyStore stand-in, starts the backend stand-in, points the app's base-URL settings
 * (backend and payment provider) at it, creates NFCApplication and MainActivity through their real classes under Robolectric, prints the screen's
 * view tree and writes target/start.png. Surefire runs it only when named (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    companion object {
        /** The device's key vault is there before the app starts. */
        @JvmStatic @BeforeClass
        fun device() = AndroidKeyStoreStandIn.install()
    }

    @Test
    fun start() {
        val backend = BackendStandIn().start()
        val component = (RuntimeEnvironment.getApplication() as NFCApplication).generatedComponent() as AppComponent
        component.preferencesHelperSecondProvider.get().sharedPreferences.edit()
            .putString("backend_base_url", backend.baseUrl).putString("stripe_base_url", backend.stripeBaseUrl).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        print(tree(root, ""))
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/start.png")
        backend.stop()
    }

    private fun tree(view: View, indent: String): String {
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val line = "$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}" +
            (if (view.visibility == View.VISIBLE) "" else " (hidden)") + "\n"
        return line + if (view is ViewGroup) (0 until view.childCount).joinToString("") { tree(view.getChildAt(it), "$indent  ") } else ""
    }
}
