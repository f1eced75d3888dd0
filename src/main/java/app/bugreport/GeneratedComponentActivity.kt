package app.bugreport

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import base.BaseActivity
import components.ActivityComponentFactory
import components.ActivityComponentManager
import components.Holder
import components.RetainedComponents
import dagger.hilt.internal.GeneratedComponentManager
import insets.InsetsPadding
import viewmodels.InjectingViewModelFactory
import viewmodels.ViewModelFactories

/**
 * Base activity that creates its component manager lazily and supplies a ViewModel factory
 * which injects ViewModel dependencies.
 */
abstract class GeneratedComponentActivity : BaseActivity(), GeneratedComponentManager<Any> {

    private var injected = false

    init {
        // The listener is registered in init so that it runs as soon as a context is available,
        // before onCreate.
        this.addOnContextAvailableListener(ComponentContextListener(this))
    }

    override fun generatedComponent(): Any = componentManager().generatedComponent()
    private var viewModelHolder: Holder? = null

    @Volatile
    private var activityComponent: ActivityComponentManager? = null
    private val componentLock = Any()

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        val delegate = super.getDefaultViewModelProviderFactory()
        val internalFactory =
            InsetsPadding.entryPoint(this, ViewModelFactories.ActivityEntryPoint::class.java).internalFactory()
        // The factory wraps the default one and uses the injected key set and component builder to
        // create ViewModels.
        return InjectingViewModelFactory(internalFactory.keySet, delegate, internalFactory.componentBuilder)
    }

    fun componentManager(): ActivityComponentManager {
        if (activityComponent == null) {
            synchronized(componentLock) {
                if (activityComponent == null) {
                    activityComponent =
                        ActivityComponentManager(this)
                }
            }
        }
        return activityComponent!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        // The retained holder is set up only when the application itself provides generated
        // components.
        if (application is GeneratedComponentManager<*>) {
            val retained: RetainedComponents = componentManager().holder
            val holder: Holder =
                ViewModelProvider(
                    retained.owner.viewModelStore,
                    ActivityComponentFactory(retained.activity),
                    retained.owner.defaultViewModelCreationExtras
                ).get(
                    RetainedComponents.HolderViewModel::class
                ).holder
            viewModelHolder = holder
            // Creation extras are stored only when they are missing, so a holder kept across
            // recreation keeps its first extras.
            if (holder.creationExtras == null) {
                holder.creationExtras = defaultViewModelCreationExtras
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val holder = viewModelHolder
        // The extras are cleared on destroy so the retained holder does not keep this activity's
        // extras after it is gone.
        holder?.creationExtras = null
    }
}
