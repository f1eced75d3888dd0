/*
 * Wires the create-account password fragment into Hilt. A lazily built FragmentComponentManager
 * supplies the component. Either onAttach overload wraps the host context and injects the fragment
 * once through PasswordFragmentInjector. getContext and the layout inflater both hand out that
 * wrapped context. The instance must be a CreateAccountPasswordFragment, or the inject cast throws
 * ClassCastException.
 */
package app.createaccount;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import android.content.ContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;

import com.elmetec.android.xealnfc.ui.createAccount.password.CreateAccountPasswordFragment;

import ui.base.BaseFragment;

public abstract class BaseInjectedPasswordFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean rootIsHilt;
    public boolean injected = false;
    /**
     * Double-checked locking: the volatile field lets later callers skip the lock, and the second
     * null check under componentLock stops two threads from each building a manager.
     */
    @Override
    public final Object generatedComponent() {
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
        // Returns null instead of building a wrapper around a missing host context when rootIsHilt
        // is false.
        if (super.getContext() == null && !rootIsHilt) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Only the first call builds the wrapper and reads rootIsHilt. Later calls keep the first
     * host's wrapper, which is why onAttach(Activity) checks that the activity still matches.
     */
    public final void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            rootIsHilt = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // The flag limits injection to a single run, since both onAttach overloads can fire for
        // one attach.
        if (!injected) {
            injected = true;
            ((PasswordFragmentInjector) generatedComponent()).inject((CreateAccountPasswordFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        final LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);

        // Cloning with a wrapped context makes views inflated by this fragment resolve the
        // component context rather than the bare host.
        return superInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // An existing component context must still belong to this same activity.
        Preconditions.checkState(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((PasswordFragmentInjector) generatedComponent()).inject((CreateAccountPasswordFragment) this);
        }
    }
}
