package app.fwupdate;

import app.callbacks2.AppUtils;
import app.hilt.ComponentOwner;
import app.hiltcontext.ContextFix;
import app.hiltfragment.FragmentComponents;
import app.hiltfragment.FragmentContext;
import app.hiltviewmodel.ViewModelFactories;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.elmetec.android.xealnfc.ui.admin.fwUpdate.step2UpdateAvailability.FwUpdateAvailabilityFragment;

import ui.base.BaseFragment;

/**
 * Supplies a lazily built component, a wrapped context and one-time injection for
 * FwUpdateAvailabilityFragment, which must be the concrete subclass.
 */
public abstract class HiltFwUpdateAvailabilityFragment extends BaseFragment implements ComponentOwner {
    public volatile FragmentComponents componentManager;
    public FragmentContext contextWrapper;
    public boolean contextWrapperInjected;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field makes the unlocked read see a fully built
        // manager, and the lock ensures only one is created.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponents(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null only while detached and before a wrapper exists with the flag set;
        // otherwise the wrapper is built on demand.
        if (super.getContext() == null && !contextWrapperInjected) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.forFragment(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = new FragmentContext(context, this);
            // Created once per fragment instance; later calls keep the first wrapper even if the
            // base context changes.
            contextWrapperInjected = ContextFix.isGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        // The injected flag stops the second onAttach overload from injecting again when both run.
        if (!injected) {
            injected = true;
            ((FwUpdateAvailabilityInjector) generatedComponent())
                    .injectFwUpdateAvailabilityFragment((FwUpdateAvailabilityFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(new FragmentContext(layoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContext contextWrapper = this.contextWrapper;
        // Rejects reattachment to a different activity, because the wrapper would still point at
        // the old one.
        AppUtils.checkState(contextWrapper == null || FragmentComponents.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((FwUpdateAvailabilityInjector) generatedComponent())
                    .injectFwUpdateAvailabilityFragment((FwUpdateAvailabilityFragment) this);
        }
    }
}
