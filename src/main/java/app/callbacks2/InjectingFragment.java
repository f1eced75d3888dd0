/*
 * Fragment base that builds a component manager on demand, wraps the host context so lookups
 * resolve through this fragment, and injects the fragment's members once when it first attaches.
 * Both onAttach overloads follow the same order: set up the context wrapper, then inject only if
 * the injected flag is still false. getContext and onGetLayoutInflater hand out wrapped contexts,
 * so views inflated here see this fragment's component. The Activity overload also checks that a
 * repeated attach lands in the same activity.
 */
package app.callbacks2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import com.elmetec.android.xealnfc.ui.payment.PaymentSelectFragment;
import ui.base.BaseFragment;

public abstract class InjectingFragment extends BaseFragment implements GeneratedComponentManager<Object> {

    public boolean disableGetContextFix;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public ContextWrapper contextWrapper;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets later callers skip the lock, and the
        // second null check inside the lock stops two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /** Returns the wrapped context, or null while detached unless the fix is disabled. */
    @Override
    public final Context getContext() {
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        // The host context is non-null here, or the fix is disabled, so the wrapper is built from
        // the current host before it is returned.
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initContextWrapper() {
        // The wrapper and the fix flag are set together, once; later attaches reuse this wrapper,
        // which is why the Activity overload checks that the activity has not changed.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        // Both onAttach overloads can run for one attach, so the flag keeps injection to a single
        // call.
        if (!injected) {
            injected = true;
            Object component = generatedComponent();
            ((PaymentSelectFragmentInjector) component).inject((PaymentSelectFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning leaves the parent inflater untouched while the copy resolves through the
        // fragment-aware wrapper.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // On the first attach the wrapper is still null, so the check passes; on a later attach
        // the wrapper's activity must be the one passed in.
        Preconditions.checkState(contextWrapper == null ||
                FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            Object component = generatedComponent();
            ((PaymentSelectFragmentInjector) component).inject((PaymentSelectFragment) this);
        }
    }
}
