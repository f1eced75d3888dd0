package app.elbetix;

import flags.HiltUtils;

import viewmodels.ViewModelFactoryWrapper;

import managers.ComponentManager;
import managers.ContextWrapper;

import components.GeneratedComponentManager;

import app.callbacks2.AppUtils;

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
public abstract class FirmwareTapToPairFragmentBase extends BaseFragment implements GeneratedComponentManager {
    public volatile ComponentManager component;

    public final Object componentLock = new Object();

    public ContextWrapper componentManager;

    public boolean injected = false;

    public boolean contextInitialized;

    @Override
    public final Object generatedComponent() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = new ComponentManager(this);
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
        return ViewModelFactoryWrapper.wrap(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        if (componentManager == null) {
            componentManager = new ContextWrapper(super.getContext(), this);
            contextInitialized = HiltUtils.isHiltContext(super.getContext());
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
        return layoutInflater.cloneInContext(new ContextWrapper(layoutInflater, /* owner= */ this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        AppUtils.check(
                componentManager == null
                        || ComponentManager.getActivity(componentManager) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((FirmwareTapToPairFragmentInjector) generatedComponent()).inject((FirmwareTapToPairFragment) this);
        }
    }
}
