package app.ledger.ui;

import app.callbacks2.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.elmetec.android.xealnfc.ui.admin.downloadLedger.DownloadLedgerResultFragment;

import ui.base.BaseFragment;

/**
 * Base class that attaches the injection component to DownloadLedgerResultFragment and supplies a
 * wrapped context to its views and view models.
 */
public abstract class DownloadLedgerResultFragmentBase extends BaseFragment implements components.ComponentHolder {
    public fragmentcontext.WrappedFragmentContext contextWrapper;
  
    public boolean contextWrapperReady;

    public volatile fragmentcontext.FragmentComponents componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on a volatile field, so two threads calling at the same time
        // still get a single component manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new fragmentcontext.FragmentComponents(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null when the fragment is detached and the wrapper has not been marked ready.
        if (super.getContext() == null && !contextWrapperReady) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return viewmodels.ViewModelFactories.fragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = new fragmentcontext.WrappedFragmentContext(super.getContext(), this);
            // The readiness flag is captured once, at the moment the wrapper is created.
            contextWrapperReady = flags.ContextFlags.isSet(super.getContext());
        }
    }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    // Guards against injecting twice when onAttach is called again.
    if (!injected) {
      injected = true;
      ((DownloadLedgerResultFragmentInjector) generatedComponent()).injectDownloadLedgerResultFragment(((DownloadLedgerResultFragment) this) );
    }
  }
  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater resolve the wrapped context.
    return inflater.cloneInContext(new fragmentcontext.WrappedFragmentContext(inflater, this));
  }
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // A second attach must reach the same activity; retained fragments that move to a new one are
    // rejected here.
    AppUtils.checkState(contextWrapper == null || fragmentcontext.FragmentComponents.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    if (!injected) {
      injected = true;
      ((DownloadLedgerResultFragmentInjector) generatedComponent()).injectDownloadLedgerResultFragment(((DownloadLedgerResultFragment) this) );
    }
  }
}
