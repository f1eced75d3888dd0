package app.profile;

import androidx.lifecycle.Observer;

import lifecycle.CursorUtil;

import coroutines.BuildersKt;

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
        BuildersKt.launch(CursorUtil.lifecycleScope(profileFragment), null, null, new ProfileFragment.MenuLoader(profileFragment, bool, null), 3);
    }
}
