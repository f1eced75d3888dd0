package app.settings;

import app.callbacks2.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.elmetec.android.xealnfc.ui.settings.SettingsFragment;

import ui.base.BaseFragment;

/**
 * Base class that attaches the injection component to SettingsFragment and supplies a wrapped
 * context.
 */
public abstract class SettingsFragmentBase extends BaseFragment implements components.ComponentHolder {
    public fragmentcontext.WrappedFragmentContext contextWrapper;
  
    public boolean contextWrapperReady;

    public volatile fragmentcontext.FragmentComponents componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking creates a single component manager, however many threads call
        // this.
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
        // Returns null while detached, unless the wrapper has been marked ready.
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
            contextWrapperReady = flags.ContextFlags.isSet(super.getContext());
        }
    }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    // The injected flag stops a second injection when attach runs again.
    if (!injected) {
      injected = true;
      ((SettingsFragmentInjector) generatedComponent()).injectSettingsFragment(((SettingsFragment) this) );
    }
  }
  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get the wrapped context through the cloned inflater.
    return inflater.cloneInContext(new fragmentcontext.WrappedFragmentContext(inflater, this));
  }
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Attaching to a different activity than the one the wrapper holds fails this check.
    AppUtils.checkState(contextWrapper == null || fragmentcontext.FragmentComponents.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    if (!injected) {
      injected = true;
      ((SettingsFragmentInjector) generatedComponent()).injectSettingsFragment(((SettingsFragment) this) );
    }
  }
}
