/*
 * Provides the Hilt base for FwUpdateAvailabilityFragment. It lazily creates one
 * FragmentComponentManager and wraps the fragment's context, so getContext and layout inflation
 * both go through a Hilt context wrapper. On the first attach it injects members once. Both
 * onAttach overloads share the wrapper and the injected flag, and whichever runs first does the
 * injection. Injection casts this to FwUpdateAvailabilityFragment, so only that subclass may
 * extend this base.
 */
package app.fwupdate;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.elmetec.android.xealnfc.ui.admin.fwUpdate.step2UpdateAvailability.FwUpdateAvailabilityFragment;

import ui.base.BaseFragment;

public abstract class HiltFwUpdateAvailabilityFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    public volatile FragmentComponentManager componentManager;
    public ContextWrapper contextWrapper;
    public boolean contextWrapperInjected;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field is read without the lock, and only a thread
        // that still sees null inside the lock creates the manager, so concurrent first calls
        // build at most one manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null only before the wrapper has taken effect. Once contextWrapperInjected is
        // true, the existing wrapper is returned even after super.getContext() goes back to null.
        if (super.getContext() == null && !contextWrapperInjected) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            // Records whether the fragment get-context fix is disabled; when it is, getContext
            // keeps returning the wrapper after the fragment detaches.
            contextWrapperInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        // The flag turns the second onAttach overload into a no-op for injection, so members are
        // injected only once per fragment instance.
        if (!injected) {
            injected = true;
            ((FwUpdateAvailabilityInjector) generatedComponent())
                    .injectFwUpdateAvailabilityFragment((FwUpdateAvailabilityFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a Hilt wrapper, so views inflated by this fragment resolve
        // against the fragment's component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Rejects reattachment to another activity: an existing wrapper must resolve to the same
        // activity being attached, otherwise checkState throws with this message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((FwUpdateAvailabilityInjector) generatedComponent())
                    .injectFwUpdateAvailabilityFragment((FwUpdateAvailabilityFragment) this);
        }
    }
}
