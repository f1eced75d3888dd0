package app.main

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import com.elmetec.android.xealnfc.ui.main.MainActivity

/**
 * Injects the activity once, as soon as it has a context and before its onCreate body runs.
 */
class ContextAvailableListener(private val activity: HiltBaseActivity) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        if (!activity.injected) {
            activity.injected = true
            (activity.generatedComponent() as MainActivityInjector).injectMainActivity(activity as MainActivity)
        }
    }
}
