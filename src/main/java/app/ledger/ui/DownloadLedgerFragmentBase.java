/*
 * Hooks DownloadLedgerFragment into Hilt. On first attach it wraps the host context and injects
 * the fragment once, through a component that generatedComponent() creates lazily. getContext,
 * onGetLayoutInflater and the view-model factory then all work from that same fragment-scoped
 * setup. The concrete subclass must be DownloadLedgerFragment, because both attach paths cast this
 * to it.
 */
package app.ledger.ui;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.elmetec.android.xealnfc.ui.admin.downloadLedger.DownloadLedgerFragment;

import ui.base.BaseFragment;

public abstract class DownloadLedgerFragmentBase extends BaseFragment implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
  
    /**
     * Set inside initContextWrapper; when true, getContext keeps returning the wrapper even after
     * the fragment's own context has become null.
     */
    public boolean contextWrapperReady;

    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Whichever onAttach overload runs first does the injection; later attaches see true and skip
     * it.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Volatile read, then a second check under componentLock, so callers that race here share
        // one FragmentComponentManager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before attach, or after detach when contextWrapperReady is false, there is no base
        // context to wrap, so null is returned.
        if (super.getContext() == null && !contextWrapperReady) {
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
        // Built once; later attaches reuse the first wrapper, which is why onAttach(Activity)
        // rejects a different activity.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextWrapperReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    if (!injected) {
      injected = true;
      ((DownloadLedgerFragmentInjector) generatedComponent()).injectDownloadLedgerFragment(((DownloadLedgerFragment) this) );
    }
  }
  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone keeps the inflater's settings but inflates against a wrapper tied to this
    // fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Throws when an existing wrapper belongs to another activity, as happens if one instance is
    // attached to a second activity.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    if (!injected) {
      injected = true;
      ((DownloadLedgerFragmentInjector) generatedComponent()).injectDownloadLedgerFragment(((DownloadLedgerFragment) this) );
    }
  }
}
