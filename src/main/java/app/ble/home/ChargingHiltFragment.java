package app.ble.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.callbacks2.AppUtils;
import com.elmetec.android.xealnfc.ui.home.ChargingFragment;
import components.GeneratedComponentProvider;
import contexts.ContextChecks;
import managers.ComponentContextWrapper;
import managers.ComponentManager;
import ui.base.BaseFragment;
import viewmodels.HiltViewModelFactories;

/**
 * Hilt base for ChargingFragment, a mirror of BaseHiltFragment with a different injector, so
 * changes to either should be kept in step.
 */
public abstract class ChargingHiltFragment extends BaseFragment implements GeneratedComponentProvider {
    public ComponentContextWrapper componentContext;
    public boolean contextReady;
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on componentLock; the volatile field prevents a partially built
        // ComponentManager from being published.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null before onAttach unless ContextChecks had already approved the base context.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        ensureComponentManager();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactories.create(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureComponentManager() {
        // The wrapper is built only on the first call and captures the base context present at
        // that moment.
        if (this.componentContext == null) {
            this.componentContext = new ComponentContextWrapper(super.getContext(), this);
            this.contextReady = ContextChecks.check(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        if (!this.injected) {
            // The flag comes before the inject call, which stops the two onAttach paths from
            // injecting twice.
            this.injected = true;
            ((ChargingFragmentInjector) generatedComponent()).inject((ChargingFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloned inflaters get the component wrapper so that inflated views can be injected.
        return onGetLayoutInflater.cloneInContext(new ComponentContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper componentContextWrapper = this.componentContext;
        // A re-attach to a different Activity trips this check, because the cached wrapper still
        // points to the old one.
        AppUtils.checkState(componentContextWrapper == null || ComponentManager.getActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        if (!this.injected) {
            this.injected = true;
            ((ChargingFragmentInjector) generatedComponent()).inject((ChargingFragment) this);
        }
    }
}
