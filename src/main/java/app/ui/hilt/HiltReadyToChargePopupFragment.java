/*
 * Base for ReadyToChargePopupFragment, on top of BasePopupFragment, that hooks Hilt injection into
 * attach. The host context is wrapped once and reused, and the fragment is injected a single time
 * through a ReadyToChargePopupFragment_GeneratedInjector taken from a lazily created
 * FragmentComponentManager. getContext, the layout inflater and the default ViewModel factory are
 * all routed through Hilt so that lookups resolve against this fragment's component. Only a
 * ReadyToChargePopupFragment subclass works here, since injection casts this to it.
 */
package app.ui.hilt;

import dagger.hilt.internal.Preconditions;

import ui.base.BasePopupFragment;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.elmetec.android.xealnfc.ui.speedOptions.ReadyToChargePopupFragment;

public abstract class HiltReadyToChargePopupFragment extends BasePopupFragment implements GeneratedComponentManager<Object> {
    /**
     * Marked volatile so that the first, unlocked null check in generatedComponent observes a
     * fully constructed manager.
     */
    public volatile FragmentComponentManager generatedComponentManager;

    public final Object componentLock = new Object();

    /**
     * The Hilt context wrapper, built on the first ensureComponentManager call and kept from then
     * on; it stays null until attach.
     */
    public ContextWrapper componentManager;

    /**
     * Comes from FragmentGetContextFix when the wrapper is built; if true, getContext still
     * returns the wrapper once super.getContext() is null again, for example after detach.
     */
    public boolean injected = false;

    /**
     * Set by whichever onAttach overload runs first, so a fragment attached through both overloads
     * is injected just once.
     */
    public boolean injectedFlag = false;

    @Override
    public final Context getContext() {
        // With no host context and no wrapper yet, injected is false, so this returns null as an
        // unattached fragment would.
        if (super.getContext() == null && !injected) {
            return null;
        }
        ensureComponentManager();
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureComponentManager() {
        if (componentManager == null) {
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        if (!injectedFlag) {
            injectedFlag = true;
            ((ReadyToChargePopupFragment_GeneratedInjector) generatedComponent()).injectFragment((ReadyToChargePopupFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater around a component wrapper gives views inflated here a context
        // bound to this fragment's Hilt component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentManager = this.componentManager;
        // If a wrapper already exists, it must belong to this same activity; attaching to another
        // activity makes checkState fail with the message below.
        Preconditions.checkState(componentManager == null || FragmentComponentManager.findActivity(componentManager) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        ensureComponentManager();
        if (!injectedFlag) {
            injectedFlag = true;
            ((ReadyToChargePopupFragment_GeneratedInjector) generatedComponent()).injectFragment((ReadyToChargePopupFragment) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        // Lazily created under double-checked locking
        if (generatedComponentManager == null) {
            synchronized (componentLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        // Once created, the single manager serves all later calls for this fragment instance.
        return generatedComponentManager.generatedComponent();
    }
}
