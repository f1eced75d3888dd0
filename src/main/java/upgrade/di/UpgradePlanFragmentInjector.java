/*
 * Component entry point that injects dependencies into an UpgradePlanFragment.
 */
package upgrade.di;

import com.elmetec.android.xealnfc.ui.upgradePlan.UpgradePlanFragment;

public interface UpgradePlanFragmentInjector {
    void inject(UpgradePlanFragment fragment);
}
