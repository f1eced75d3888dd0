/*
 * Connects a fragment to Hilt dependency injection. It lazily creates one FragmentComponentManager
 * per fragment, wraps the fragment's context and layout inflater so lookups go through that
 * component, and injects the ChangePasswordFragment subclass on first attach. Both onAttach
 * overloads share initializeContext and the injectedOnAttach flag, so whichever runs first does
 * the injection and later calls skip it.
 */
package app.password;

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

import ui.base.BaseFragment;

import com.elmetec.android.xealnfc.ui.changePassword.ChangePasswordFragment;

/** @noinspection ALL
 */
public abstract class HiltChangePasswordFragmentBase extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * Built once from the host context by initializeContext and then kept; the null check there
     * stops a second wrapper from replacing it.
     */
    public ContextWrapper hiltContextWrapper;
    public boolean contextWrapperInjected;
    /**
     * Volatile so that a thread seeing a non-null value in the double-checked locking of
     * generatedComponent also sees a fully built manager; the lock ensures only one manager is
     * created.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injectedOnAttach = false;

    public final void initializeContext() {
        if (hiltContextWrapper == null) {
            hiltContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextWrapperInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null)
                    componentManager = new FragmentComponentManager(this);
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // While detached, null is returned unless the flag stored in contextWrapperInjected is
        // true; otherwise the cached or newly built wrapper is returned.
        if (super.getContext() == null && !contextWrapperInjected)
            return null;
        initializeContext();
        return hiltContextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        // Prevents a second injection when both onAttach overloads run for one attach; the cast
        // requires the concrete subclass to be ChangePasswordFragment.
        if (!injectedOnAttach) {
            injectedOnAttach = true;
            ((ChangePasswordFragmentInjector) generatedComponent()).injectChangePasswordFragment((ChangePasswordFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater around a fresh context wrapper, so views this fragment inflates
        // resolve through its component.
        return cloneInContext.cloneInContext(FragmentComponentManager.createContextWrapper(cloneInContext, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws IllegalStateException when a wrapper already exists for a different activity, as
        // when the same instance is attached to a new host.
        Preconditions.checkState(hiltContextWrapper == null ||
                        FragmentComponentManager.findActivity(hiltContextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments " +
                        "should not be retained."
        );
        initializeContext();
        if (!injectedOnAttach) {
            injectedOnAttach = true;
            ((ChangePasswordFragmentInjector) generatedComponent()).injectChangePasswordFragment((ChangePasswordFragment) this);
        }
    }
}
