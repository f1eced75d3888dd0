/*
 * Lets Hilt inject the firmware tap-to-pair fragment and hand it component-aware contexts. The
 * first onAttach builds a context wrapper around the host context and caches it in
 * componentManager. It then asks the lazily created fragment component, cast to
 * FirmwareTapToPairFragmentInjector, to inject the fragment, and the injected flag stops a second
 * injection. getContext and onGetLayoutInflater hand out wrapped contexts so views and lookups see
 * the same component, and the view model factory is routed through Hilt's default fragment
 * factory.
 */
package app.elbetix;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;

import ui.base.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.elmetec.android.xealnfc.ui.admin.fwUpdate.step1pickCharger.FirmwareTapToPairFragment;

/**
 * Hilt base for FirmwareTapToPairFragment: supplies the component context and injects the
 * fragment the first time it is attached.
 */
public abstract class FirmwareTapToPairFragmentBase extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager component;

    public final Object componentLock = new Object();

    public ContextWrapper componentManager;

    /**
     * Set before inject is called, so the two onAttach overloads inject at most once between them.
     */
    public boolean injected = false;

    /**
     * True when the get-context fix flag reports disabled; then getContext keeps returning the
     * cached wrapper even after the base context becomes null.
     */
    public boolean contextInitialized;

    @Override
    public final Object generatedComponent() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = new FragmentComponentManager(this);
                }
            }
        }
        return component.generatedComponent();
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !contextInitialized) {
            return null;
        }
        initializeComponentContext();
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Builds the wrapper only once per instance: once componentManager is set, later attaches
     * reuse it.
     */
    public final void initializeComponentContext() {
        if (componentManager == null) {
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((FirmwareTapToPairFragmentInjector) generatedComponent()).inject((FirmwareTapToPairFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, /* owner= */ this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws if an existing wrapper belongs to a different activity, which happens when this
        // same fragment instance is attached to a new host.
        Preconditions.checkState(
                componentManager == null
                        || FragmentComponentManager.findActivity(componentManager) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((FirmwareTapToPairFragmentInjector) generatedComponent()).inject((FirmwareTapToPairFragment) this);
        }
    }
}
