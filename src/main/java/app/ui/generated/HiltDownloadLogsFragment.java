/*
 * Base for DownloadLogsFragment that ties Hilt injection to the fragment lifecycle. On attach it
 * wraps the host context once, then injects the fragment a single time through a
 * DownloadLogsFragment_GeneratedInjector obtained from a lazily built FragmentComponentManager.
 * getContext and onGetLayoutInflater hand out wrapped contexts, so inflated views see this
 * fragment's component, and the default ViewModel factory is routed through Hilt's fragment
 * factory. The concrete subclass must be DownloadLogsFragment, because injection casts this to
 * that type.
 */
package app.ui.generated;

import ui.base.BaseFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.elmetec.android.xealnfc.ui.admin.downloadLogs.DownloadLogsFragment;

public abstract class HiltDownloadLogsFragment extends BaseFragment implements GeneratedComponentManager {
    /**
     * volatile lets the unlocked null check in generatedComponent see a manager that another
     * thread has fully published.
     */
    public volatile FragmentComponentManager generatedComponentManager;

    public final Object componentLock = new Object();

    /**
     * The wrapped context, created by the first ensureComponentManager call and then reused; it is
     * null before attach.
     */
    public ContextWrapper componentManager;

    /**
     * Set by FragmentGetContextFix when the wrapper is made; when true, getContext keeps returning
     * the wrapper even after super.getContext() has become null, such as after detach.
     */
    public boolean injected = false;

    /**
     * Both onAttach overloads can run for the same attach, and this flag makes sure only the first
     * of them injects.
     */
    public boolean injectedFlag = false;

    @Override
    public final Context getContext() {
        // Before attach there is no host context and injected is still false, so null is returned
        // just as a plain fragment would return it.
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
            ((DownloadLogsFragment_GeneratedInjector) generatedComponent()).injectFragment((DownloadLogsFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned around a component wrapper so that views inflated for this
        // fragment get a context tied to its Hilt component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentManager = this.componentManager;
        // Reattaching to a different activity is rejected: once a wrapper exists, its activity
        // must be this one, or checkState fails with the message below.
        Preconditions.checkState(componentManager == null || FragmentComponentManager.findActivity(componentManager) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        ensureComponentManager();
        if (!injectedFlag) {
            injectedFlag = true;
            ((DownloadLogsFragment_GeneratedInjector) generatedComponent()).injectFragment((DownloadLogsFragment) this);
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
        // After the first call the same manager is reused, so every caller is served by one
        // FragmentComponentManager per fragment instance.
        return generatedComponentManager.generatedComponent();
    }
}
