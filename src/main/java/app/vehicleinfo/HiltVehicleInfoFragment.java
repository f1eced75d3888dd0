/*
 * Provides the Hilt base for VehicleInfoFragment. It lazily creates one FragmentComponentManager
 * and wraps the fragment's context, so getContext and inflated views resolve through a Hilt
 * context wrapper. Member injection runs once, on whichever onAttach overload fires first, and
 * both overloads share the wrapper and the injected flag. this is cast to VehicleInfoFragment, so
 * that must be the concrete subclass.
 */
package app.vehicleinfo;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.elmetec.android.xealnfc.ui.vehicleInfo.VehicleInfoFragment;

import ui.base.BaseFragment;

public abstract class HiltVehicleInfoFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    public volatile FragmentComponentManager componentManager;
    public ContextWrapper contextWrapper;
    public boolean contextWrapperInjected;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The volatile field is checked once without the lock and again under
        // componentManagerLock, so racing first calls still create only one manager.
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
        // Null is returned only while there is neither a host context nor an enabled wrapper
        // override. After that, the cached wrapper is returned even when super.getContext() is
        // null.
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
            // When the get-context fix is disabled, this flag keeps getContext returning the
            // wrapper after detach.
            contextWrapperInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        // Guards against a second injection when both onAttach overloads run for the same attach.
        if (!injected) {
            injected = true;
            ((VehicleInfoInjector) generatedComponent())
                    .injectVehicleInfoFragment((VehicleInfoFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Throws if the fragment was already wrapped for a different activity, because the cached
        // wrapper and component would belong to the old one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((VehicleInfoInjector) generatedComponent())
                    .injectVehicleInfoFragment((VehicleInfoFragment) this);
        }
    }
}
