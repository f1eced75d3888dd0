/*
 * Gives fragments a base that builds their dependency component lazily, wraps their context and
 * layout inflater, and injects them on attach. Either onAttach overload creates the context
 * wrapper first and then calls inject(). inject() obtains the component through
 * generatedComponent() and injects this instance as a DeleteAccountFragment. The injected flag
 * makes that happen once per instance even if both overloads run.
 */
package ui.deleteaccount.base;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.Preconditions;

import ui.base.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.elmetec.android.xealnfc.ui.deleteAccount.DeleteAccountFragment;

public abstract class InjectableFragment extends BaseFragment implements GeneratedComponentManager<Object> {

    public ContextWrapper contextWrapper;
    public boolean contextInjected;
    /**
     * Volatile so that the double-checked creation in generatedComponent() publishes a fully built
     * FragmentComponentManager to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The unlocked check skips the lock once the manager exists, and the second check inside
        // the lock keeps two racing threads from both creating one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before attach, super.getContext() is null and contextInjected is still false, so null is
        // returned instead of building a wrapper around no context.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContextWrapper() {
        // Only the first call builds the wrapper and records contextInjected; later calls keep the
        // first context even if super.getContext() has changed.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // The condition holds when no wrapper exists yet or when the wrapper's context, as FragmentComponentManager.findActivity
        // returns it, is this same activity.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject(); // Call the inject() method here
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A fresh context wrapper is built on every call and the inflater is cloned into it, leaving the
        // parent inflater unchanged.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    protected void inject() {
        // Requires this instance to be a DeleteAccountFragment and the component to implement
        // DeleteAccountFragmentInjector, otherwise the casts throw ClassCastException. The flag is
        // set before injecting, so an injection that throws is not retried.
        if (!this.injected) {
            this.injected = true;
            ((DeleteAccountFragmentInjector)this.generatedComponent()).inject((DeleteAccountFragment)this);
        }

    }

}
