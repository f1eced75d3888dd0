package plan;

import com.elmetec.android.xealnfc.ui.managePlan.ManagePlanFragment;

/** Injects the manage-plan screen's fields (the fragment component implements it). */
public interface ManagePlanFragmentInjector {
    void inject(ManagePlanFragment fragment);
}
