package app.createaccount;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import Ce.r_2;

import com.elmetec.android.xealnfc.ui.createAccount.password.CreateAccountPasswordFragment;

import ui.base.BaseFragment;

public abstract class BaseInjectedPasswordFragment extends BaseFragment implements We.b_2 {
    public Te.h_2 componentContext;
    public volatile Te.e_2 componentManager;
    public final Object componentLock = new Object();
    public boolean rootIsHilt;
    public boolean injected = false;
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new Te.e_2(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !rootIsHilt) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Se.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = new Te.h_2(super.getContext(), this);
            rootIsHilt = Qe.a_2.a(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((PasswordFragmentInjector) generatedComponent()).inject((CreateAccountPasswordFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        final LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);

        return superInflater.cloneInContext(new Te.h_2(superInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // An existing component context must still belong to this same activity.
        r_2.n(
                componentContext == null || Te.e_2.b(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((PasswordFragmentInjector) generatedComponent()).inject((CreateAccountPasswordFragment) this);
        }
    }
}
