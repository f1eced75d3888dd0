/*
 * Base activity that supplies a Hilt activity component and Hilt's view model factory.
 * componentManager creates one ActivityComponentManager on first use, and both generatedComponent
 * and onCreate use it. In onCreate, when the application is itself a Hilt component owner, the
 * activity keeps the saved-state handle holder and gives it the creation extras while it is
 * invalid. onDestroy clears that holder.
 */
package app.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager

abstract class HiltBaseActivity : AppCompatActivity(),
    GeneratedComponentManager<Any> {
    var injected = false
    private val componentLock = Any()
    /**
     * Together with componentLock, the volatile field gives double-checked creation, so concurrent
     * first calls still build only one manager.
     */
    @Volatile
    private var componentManager: ActivityComponentManager? = null

    /**
     * Stays null unless onCreate ran with a Hilt application, so onDestroy clears it only in that
     * case.
     */
    private var viewModelHandle: SavedStateHandleHolder? = null

    init {
        addOnContextAvailableListener(ContextAvailableListener(this))
    }

    final override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    /**
     * Wraps the default factory, so view models annotated for Hilt are built by Hilt and any
     * others by the wrapped factory.
     */
    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        val factory = super.defaultViewModelProviderFactory
        return DefaultViewModelFactories.getActivityFactory(this, factory)
    }

    fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        // Never null here, because the check above assigned it under the lock when it was missing.
        return componentManager!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (application is GeneratedComponentManager<*>) {
            viewModelHandle = componentManager().savedStateHandleHolder.also {
                if (it.isInvalid()) {
                    it.setExtras(defaultViewModelCreationExtras)
                }
            }
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        viewModelHandle?.clear()
    }
}
