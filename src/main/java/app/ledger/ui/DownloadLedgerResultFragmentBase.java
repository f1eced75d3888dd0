/*
 * Attaches DownloadLedgerResultFragment to Hilt's fragment component. The first onAttach creates a
 * context wrapper and injects the fragment exactly once, and the component itself is built lazily
 * by generatedComponent(). getContext and onGetLayoutInflater both hand out wrappers bound to this
 * fragment, and the view-model factory is wrapped the same way. Subclasses must be
 * DownloadLedgerResultFragment, since the injection call casts this to that type.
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

import com.elmetec.android.xealnfc.ui.admin.downloadLedger.DownloadLedgerResultFragment;

import ui.base.BaseFragment;

public abstract class DownloadLedgerResultFragmentBase extends BaseFragment implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
  
    /**
     * Result of isFragmentGetContextFixDisabled; when true, getContext can still return the
     * wrapper once the base context is null.
     */
    public boolean contextWrapperReady;

    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Shared by both onAttach overloads, so injection happens on the first attach only, whichever
     * overload it comes through.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The unlocked check keeps later calls cheap; the locked recheck stops two first callers
        // from each creating a manager.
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
        // Returns null only when the base context is missing and the flag does not allow the stale
        // wrapper to be reused.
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
        // A non-null wrapper is never replaced, so the flag beside it is also computed only once.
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
      ((DownloadLedgerResultFragmentInjector) generatedComponent()).injectDownloadLedgerResultFragment(((DownloadLedgerResultFragment) this) );
    }
  }
  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned with a new wrapper, so views inflated from it see this fragment's
    // context, not only the activity's.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Reattaching to a different activity than the one the wrapper was built for fails this check
    // with IllegalStateException.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    if (!injected) {
      injected = true;
      ((DownloadLedgerResultFragmentInjector) generatedComponent()).injectDownloadLedgerResultFragment(((DownloadLedgerResultFragment) this) );
    }
  }
}
