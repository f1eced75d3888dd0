package charges;

import com.elmetec.android.xealnfc.ui.torvaRix.TorvaRixFragment;

/** Injects the dependencies of a {@link TorvaRixFragment} (FragmentInjectorImpl.inject(TorvaRixFragment)). */
public interface ChargesHistoryFragmentInjector {
    void inject(TorvaRixFragment fragment);
}
