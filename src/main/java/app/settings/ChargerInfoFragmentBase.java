package app.settings;

import app.callbacks2.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.elmetec.android.xealnfc.ui.settings.ChargerInfoFragment;

import ui.base.BaseFragment;

/**
 * Base class that attaches the injection component to ChargerInfoFragment and supplies a wrapped
 * context.
 */
public abstract class ChargerInfoFragmentBase extends BaseFragment implements components.ComponentHolder {
    public fragmentcontext.WrappedFragmentContext contextWrapper;
  
    public boolean contextWrapperReady;

    public volatile fragmentcontext.FragmentComponents componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking; the volatile field guarantees other threads see a fully built
        // manager.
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
        // Detached and not yet marked ready gives a null context, as a plain fragment would
        // return.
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
    // Injection runs only once, even if attach is repeated.
    if (!injected) {
      injected = true;
      ((ChargerInfoFragmentInjector) generatedComponent()).injectChargerInfoFragment(((ChargerInfoFragment) this) );
    }
  }
  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone passes the wrapped context to inflated views.
    return inflater.cloneInContext(new fragmentcontext.WrappedFragmentContext(inflater, this));
  }
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // The same activity is required on every attach, since the wrapper keeps the first one.
    AppUtils.checkState(contextWrapper == null || fragmentcontext.FragmentComponents.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    if (!injected) {
      injected = true;
      ((ChargerInfoFragmentInjector) generatedComponent()).injectChargerInfoFragment(((ChargerInfoFragment) this) );
    }
  }
}
