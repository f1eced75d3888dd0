package app.main

import com.elmetec.android.xealnfc.ui.main.MainActivity

/**
 * Fills the injected fields of the main activity; implemented by the activity component.
 */
interface MainActivityInjector {
    fun injectMainActivity(mainActivity: MainActivity)
}
