package gethelp;

import com.elmetec.android.xealnfc.ui.getHelp.GetHelpFragment;

/** Injector of the get-help screen; the fragment component implements it. */
public interface GetHelpFragmentInjector {
    void inject(GetHelpFragment fragment);
}
