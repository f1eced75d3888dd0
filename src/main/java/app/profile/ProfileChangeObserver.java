/*
 * Reacts to each Boolean value the observed source emits by starting a coroutine that runs
 * MenuLoader for the fragment with that value.
 */
package app.profile;

import androidx.lifecycle.Observer;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import com.elmetec.android.xealnfc.ui.profile.MenuLoader;

import com.elmetec.android.xealnfc.ui.profile.ProfileFragment;

public final class ProfileChangeObserver implements Observer {
    public final /* synthetic */ ProfileFragment fragment;

    public ProfileChangeObserver(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Boolean bool = (Boolean) obj;
        ProfileFragment profileFragment = this.fragment;
        // Every change starts a fresh coroutine in the fragment's lifecycle scope, so it is
        // cancelled when that lifecycle is destroyed; a null value is passed through to
        // MenuLoader.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(profileFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MenuLoader(profileFragment, bool));
    }
}
