/*
 * Serves as an AppCompat activity base that owns one Hilt ActivityComponentManager, created on
 * first use, and sends view model creation through Hilt's activity factory. In onCreate, only when
 * the application is itself a GeneratedComponentManager, it takes the manager's
 * SavedStateHandleHolder, seeds it with the default creation extras if it is invalid, and keeps it
 * so that onDestroy can clear it.
 */
package app.bugreport

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity as BaseActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder as Holder
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Base activity that creates its component manager lazily and supplies a ViewModel factory
 * which injects ViewModel dependencies.
 */
abstract class GeneratedComponentActivity : BaseActivity(), GeneratedComponentManager<Any> {

    private var injected = false

    // The activity has no injected fields of its own (its view model comes from the factory
    // below), so no injection listener is registered.

    override fun generatedComponent(): Any = componentManager().generatedComponent()
    private var viewModelHolder: Holder? = null

    @Volatile
    private var activityComponent: ActivityComponentManager? = null
    private val componentLock = Any()

    /**
     * A new wrapping factory is built on each read, with the default factory as the fallback for
     * view models that Hilt does not provide.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        val delegate = super.defaultViewModelProviderFactory
        return DefaultViewModelFactories.getActivityFactory(this, delegate)
    }

    /**
     * Double-checked locking: the volatile read skips the lock once the manager exists, and the
     * second check inside the lock keeps two racing threads from creating two managers.
     */
    fun componentManager(): ActivityComponentManager {
        if (activityComponent == null) {
            synchronized(componentLock) {
                if (activityComponent == null) {
                    activityComponent =
                        ActivityComponentManager(this)
                }
            }
        }
        // This is safe to unwrap because the field is only ever assigned a non-null manager and
        // never reset.
        return activityComponent!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        if (application is GeneratedComponentManager<*>) {
            val holder: Holder = componentManager().savedStateHandleHolder
            viewModelHolder = holder
            // The extras are set only while the holder is invalid, so a holder that already has
            // extras keeps them.
            if (holder.isInvalid()) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The holder stays null when the application is not a component manager, so nothing is
        // cleared then.
        val holder = viewModelHolder
        holder?.clear()
    }
}
