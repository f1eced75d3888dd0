package app.di3;

import com.elmetec.android.xealnfc.service.nfc.NfcService;
import com.elmetec.android.xealnfc.ui.main.MainActivity;

import com.google.common.collect.ImmutableMap;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;

/**
 * Activity-scoped component; it shares the app-wide component and the retained component it was
 * created under, and passes both to every child builder.
 */
public final class MainActivityComponent extends ActivityComponentBase {
    public final ActivityRetainedComponent activityRetainedCImpl;
    /**
     * Passed to fragment builders so child components reach this exact activity component.
     */
    public final MainActivityComponent self = this;
    public final AppComponent singletonC;

    public MainActivityComponent(AppComponent singletonC, ActivityRetainedComponent activityRetainedCImpl) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Keys of the view models that can be created for this activity.
        // The builder is sized for 58 entries, matching the number of keys added below; adding or
        // removing a key without updating both numbers changes only the presizing, not the
        // contents.
        ImmutableMap.Builder<String, Boolean> builder = ImmutableMap.builderWithExpectedSize(58);
        // Every key maps to TRUE except the FAQ entry, whose key and value both come from its own
        // key module.
        builder.put("com.elmetec.android.xealnfc.ui.addCard.a", Boolean.TRUE);
        builder.put("te.q", Boolean.TRUE);
        builder.put("ce.c", Boolean.TRUE);
        builder.put("de.r", Boolean.TRUE);
        builder.put("Ie.f", Boolean.TRUE);
        builder.put("fe.f", Boolean.TRUE);
        builder.put("ee.e", Boolean.TRUE);
        builder.put("ge.h", Boolean.TRUE);
        builder.put("he.c", Boolean.TRUE);
        builder.put("ie.f", Boolean.TRUE);
        builder.put("Pd.d", Boolean.TRUE);
        builder.put("Rd.g", Boolean.TRUE);
        builder.put("Fd.b", Boolean.TRUE);
        builder.put("Ed.i", Boolean.TRUE);
        builder.put("ke.h", Boolean.TRUE);
        builder.put("le.f", Boolean.TRUE);
        builder.put("ne.e", Boolean.TRUE);
        builder.put("Gd.g", Boolean.TRUE);
        builder.put("Hd.c", Boolean.TRUE);
        builder.put("Id.f", Boolean.TRUE);
        builder.put("Jd.f", Boolean.TRUE);
        builder.put("com.elmetec.android.xealnfc.ui.faq.FAQViewModel", Boolean.TRUE);
        builder.put("Ld.d", Boolean.TRUE);
        builder.put("qe.e", Boolean.TRUE);
        builder.put("re.b", Boolean.TRUE);
        builder.put("Nd.f", Boolean.TRUE);
        builder.put("Md.k", Boolean.TRUE);
        builder.put("se.l", Boolean.TRUE);
        builder.put("oe.G", Boolean.TRUE);
        builder.put("Sd.i", Boolean.TRUE);
        builder.put("ve.s", Boolean.TRUE);
        builder.put("xe.f", Boolean.TRUE);
        builder.put("ye.B", Boolean.TRUE);
        builder.put("ze.d", Boolean.TRUE);
        builder.put("oe.r0", Boolean.TRUE);
        builder.put("oe.h1", Boolean.TRUE);
        builder.put("Pd.m", Boolean.TRUE);
        builder.put("He.f", Boolean.TRUE);
        builder.put("Pd.r", Boolean.TRUE);
        builder.put("Ud.l", Boolean.TRUE);
        builder.put("Ce.q", Boolean.TRUE);
        builder.put("De.G", Boolean.TRUE);
        builder.put("Ee.p", Boolean.TRUE);
        builder.put("Ee.E", Boolean.TRUE);
        builder.put("Fe.z", Boolean.TRUE);
        builder.put("Wd.l", Boolean.TRUE);
        builder.put("Je.d", Boolean.TRUE);
        builder.put("Xd.f", Boolean.TRUE);
        builder.put("Ge.i", Boolean.TRUE);
        builder.put("Yd.c", Boolean.TRUE);
        builder.put("Ie.q", Boolean.TRUE);
        builder.put("oe.T1", Boolean.TRUE);
        builder.put("oe.n2", Boolean.TRUE);
        builder.put("Be.d", Boolean.TRUE);
        builder.put("Ke.d", Boolean.TRUE);
        builder.put("Od.h", Boolean.TRUE);
        builder.put("Le.f", Boolean.TRUE);
        builder.put("Me.o", Boolean.TRUE);
        // The key map and an error report built from the app and retained components are handed to
        // the view model factory together.
        // The keys above are the release build's shortened class names; the view models this build
        // creates are the ones ViewModelCImpl lists (the later entry wins on a repeated key).
        builder.putAll(ViewModelCImpl.keys());
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(LazyClassKeyMap.of(builder.buildKeepingLast()), this.singletonC.viewModelComponentBuilder());
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        // Each call returns a new fragment builder bound to this activity's component chain.
        return new FragmentCBuilder(this.singletonC, this.self);
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
        // Fields are filled from app-wide providers, so the activity receives the same instances
        // that other scopes use.
        mainActivity.appPreferences = this.singletonC.preferencesHelperProvider.get();
        // Wrapped lazily, so the dependency is not created until first used and is then reused by
        // this holder.
        mainActivity.nfcAdapter = DoubleCheck.lazy(this.singletonC.nfcAdapterProvider);
        mainActivity.navigationManager = this.singletonC.navigationManagerProvider.get();
        mainActivity.eventBus = this.singletonC.eventBusProvider.get();
        mainActivity.logHelper = this.singletonC.createLogHelper();
        // Resolves the NFC service singleton; the instance is not stored on the activity.
        NfcService service = this.singletonC.nfcServiceProvider.get();
    }
}
