/*
 * Wires PermissionsFragment into Hilt. It lazily builds one FragmentComponentManager and wraps the
 * fragment context and layout inflater so Hilt can find the component. It routes view models
 * through Hilt's fragment factory and injects the fragment on the first attach only. Either
 * onAttach overload runs ensureComponentManager before injecting, and getContext hands out the
 * wrapper rather than the host context.
 */
package permissions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import ui.base.BaseFragment;

import com.elmetec.android.xealnfc.ui.permissions.PermissionsFragment;

import dagger.hilt.internal.Preconditions;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltPermissionsFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that the manager created inside the lock is visible to threads taking the
     * unlocked fast path of the double-checked read.
     */
    public volatile FragmentComponentManager generatedComponentCache;
    public final Object componentLock = new Object();
    /**
     * Flipped before inject, so whichever onAttach overload runs later skips injection.
     */
    public boolean injected = false;
    public ContextWrapper componentManager;
    /**
     * Stores the context-fix flag result. While true, getContext returns the wrapper even once
     * super.getContext() is null.
     */
    public boolean contextReady;

    @Override
    public final Object generatedComponent() {
        if (generatedComponentCache == null) {
            synchronized (componentLock) {
                if (generatedComponentCache == null) {
                    generatedComponentCache = new FragmentComponentManager(this);
                }
            }
        }
        return generatedComponentCache.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Yields null while there is no host context, unless contextReady was set when the wrapper
        // was created.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureComponentManager();
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands Hilt's factory the superclass factory as its fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureComponentManager() {
        // The wrapper is built only once and keeps the context seen on the first call.
        if (componentManager == null) {
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        // Inject only on the first attach.
        if (!injected) {
            injected = true;
            ((PermissionsFragmentComponent) generatedComponent()).inject((PermissionsFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a component-aware wrapper, so inflated views reach the same
        // injection context as the fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameActivity = true;
        ContextWrapper wrapper = this.componentManager;
        // A second attach to an activity other than the one behind the existing wrapper fails the
        // check that follows, since the component belongs to the first activity.
        if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
            sameActivity = false;
        }
        Preconditions.checkArgument(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        if (!injected) {
            injected = true;
            ((PermissionsFragmentComponent) generatedComponent()).inject((PermissionsFragment) this);
        }
    }
}
