/*
 * Gives a fragment Hilt injection. It builds a component manager lazily, wraps the host context so
 * lookups reach the fragment component, and injects the concrete LanvoVoModuleFragment once on
 * first attach. Both onAttach overloads create the wrapper before asking generatedComponent for
 * the injector, and getContext, the layout inflater and the view-model factory all hand out
 * component-aware versions.
 */
package app.lanvovo;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManager;

import ui.base.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.elmetec.android.xealnfc.ui.admin.lanvovo.LanvoVoModuleFragment;

/**
 * Base Hilt fragment for {@link LanvoVoModuleFragment} that performs dependency injection using the
 * generated hilt components via {@link LanvoVoInjector}.
 */
public abstract class LanvoVoHiltFragment extends BaseFragment implements GeneratedComponentManager<Object> {

    /**
     * Wrapper around the host context, built once in initComponentContext and returned by
     * getContext from then on.
     */
    public FragmentContextWrapper componentContext;
    /**
     * Holds the result of isFragmentGetContextFixDisabled, not whether the wrapper exists; when
     * true, getContext keeps returning the wrapper even without a host context.
     */
    public boolean contextCreated;
    /**
     * Volatile so the double-checked locking in generatedComponent hands other threads a fully
     * built manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();
    public boolean injectionDone = false;

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    // The second null check under the lock stops two threads that both passed the
                    // outer check from building two managers.
                    componentManager = new FragmentComponentManager(/* fragment= */ this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Without a host context and with the flag unset, behave like a plain Fragment and return null.
        if (super.getContext() == null && !contextCreated) {
            return null;
        } else {
            initComponentContext();
            return componentContext;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    /**
     * Creates the wrapped component context once and records the flag read from the host context.
     */
    public final void initComponentContext() {
        if (componentContext == null) {
            // The cast relies on createContextWrapper returning a FragmentContextWrapper, and the
            // flag is read from the same host context, so this must first run after attach has set
            // it.
            componentContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextCreated = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        // injectionDone is set before inject runs, so injection happens once even when both
        // onAttach overloads fire; the cast only succeeds if the concrete class is
        // LanvoVoModuleFragment.
        if (!injectionDone) {
            injectionDone = true;
            ((LanvoVoInjector) generatedComponent()).inject((LanvoVoModuleFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater into a component wrapper gives views inflated for this fragment a
        // context that reaches the fragment component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A repeated attach must come from the activity found behind the existing wrapper; any
        // other activity fails this check with the message below.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained.");
        initComponentContext();
        if (!injectionDone) {
            injectionDone = true;
            ((LanvoVoInjector) generatedComponent()).inject((LanvoVoModuleFragment) this);
        }
    }
}
