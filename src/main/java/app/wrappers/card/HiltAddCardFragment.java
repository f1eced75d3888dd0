package app.wrappers.card;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import ui.base.BaseFragment;

import com.elmetec.android.xealnfc.ui.addCard.AddCardFragment;

import app.callbacks2.AppUtils;

import injection.ComponentContextWrapper;
import injection.ComponentManager;

import contextfix.ContextChecks;
import viewmodels.ViewModelFactories;

import components.ComponentHolder;

/**
 * Base fragment that lazily creates its component and injects AddCardFragment fields once.
 */
public abstract class HiltAddCardFragment extends BaseFragment implements ComponentHolder {
    public volatile ComponentManager generatedComponentCache;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public ComponentContextWrapper componentManager;
    public boolean contextReady;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The volatile field makes a published manager visible to other
        // threads.
        if (generatedComponentCache == null) {
            synchronized (componentLock) {
                if (generatedComponentCache == null) {
                    generatedComponentCache = new ComponentManager(this);
                }
            }
        }
        return generatedComponentCache.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null while detached unless a Hilt context was already seen.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureComponentManager();
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.create(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureComponentManager() {
        // The wrapper is created once and kept across later attaches.
        if (componentManager == null) {
            componentManager = new ComponentContextWrapper(super.getContext(), this);
            contextReady = ContextChecks.isHiltContext(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        // Inject only on the first attach.
        if (!injected) {
            injected = true;
            ((AddCardFragmentComponent) generatedComponent()).inject((AddCardFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views receive the component-aware context.
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameActivity = true;
        ComponentContextWrapper wrapper = this.componentManager;
        // A retained fragment attached to a second activity fails this check.
        if (wrapper != null && ComponentManager.unwrapActivity(wrapper) != activity) {
            sameActivity = false;
        }
        AppUtils.checkArgument(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        if (!injected) {
            injected = true;
            ((AddCardFragmentComponent) generatedComponent()).inject((AddCardFragment) this);
        }
    }
}
