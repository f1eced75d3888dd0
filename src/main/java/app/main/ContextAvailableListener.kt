package app.main

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import com.elmetec.android.xealnfc.ui.main.MainActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Injects the activity once, as soon as it has a context and before its onCreate body runs.
 */
class ContextAvailableListener(private val activity: HiltBaseActivity) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        if (!activity.injected) {
            activity.injected = true
            (activity.generatedComponent() as MainActivityInjector).injectMainActivity(activity as MainActivity)
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(FragmentInjectCallbacks(activity), true)
        }
    }
}

/**
 * Injects, just before it attaches, each fragment of the activity that has no Hilt-style base
 * (the fragments with one inject themselves in onAttach), through the activity's fragment component.
 */
class FragmentInjectCallbacks(private val activity: HiltBaseActivity) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
        if (f !is GeneratedComponentManager<*>) {
            val component = (activity.generatedComponent() as FragmentComponentManager.FragmentComponentBuilderEntryPoint)
                .fragmentComponentBuilder().fragment(f).build()
            (component as? app.di3.FragmentInjectorImpl)?.injectByType(f)
        }
    }
}
