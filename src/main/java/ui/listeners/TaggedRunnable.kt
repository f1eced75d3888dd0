/*
 * Runs one of four unrelated tasks chosen by the kind code, casting the stored target to the type
 * that task expects. Kind 0 asks the view's parents to scroll it into view. Kinds 1 and 2 pass the
 * target to a static method of its own class. Any other kind handles the appcompat locale holder
 * component on Android 13 and later.
 */
package ui.listeners

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Build
import android.view.View
import com.amplifyframework.storage.s3.operation.AWSS3StorageUploadFileOperation
import com.google.firebase.perf.metrics.AppStartTrace
import k.g_2
import w1.c_2

class TaggedRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val detailsView = target as View
                // The rectangle starts at the view's own size, then getHitRect overwrites it with
                // the view's bounds in its parent's coordinates, which are then shifted back into the
                // view's own coordinates. Passing false lets the scroll be animated.
                val bounds = Rect(0,0, detailsView.width, detailsView.height)
                detailsView.getHitRect(bounds)
                bounds.offset(-detailsView.left, -detailsView.top)
                detailsView.requestRectangleOnScreen(bounds, false)
            }

            1 -> {
                val operation = target as AWSS3StorageUploadFileOperation
                AWSS3StorageUploadFileOperation.e(operation)
            }

            2 -> {
                val trace = target as AppStartTrace
                AppStartTrace.c(trace)
            }

            else -> {
                if (Build.VERSION.SDK_INT >= 33) {
                    val ctx = target as Context
                    val componentName = ComponentName(ctx, "androidx.appcompat.app.AppLocalesMetadataHolderService")
                    val res = ctx.packageManager.getComponentEnabledSetting(componentName)
                    // Enabling the component below records that this step has run, so a later run
                    // finds it enabled and skips it.
                    if (res != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                        if (g_2.c().a.a.isEmpty()) {
                            val localeTags = c_2.b(ctx)
                            val localeManager = ctx.getSystemService("locale")
                            if (localeManager != null) {
                                g_2.b_2.b(localeManager, g_2.a_2.a(localeTags))
                            }
                        }
                        // DONT_KILL_APP keeps the running process alive while the component state
                        // changes.
                        ctx.packageManager.setComponentEnabledSetting(
                            componentName,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP,
                        )
                    }
                }
                // Set on every path, including below API 33 and when the component was already
                // enabled.
                g_2.f = true
            }
        }
    }
}
