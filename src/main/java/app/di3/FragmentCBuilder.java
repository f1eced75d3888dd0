package app.di3;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

/** Builds the fragment component (FragmentInjectorImpl) of a fragment of the main activity. */
public final class FragmentCBuilder implements FragmentComponentBuilder {
    private final AppComponent singletonC;
    private final MainActivityComponent activityCImpl;

    public FragmentCBuilder(AppComponent singletonC, MainActivityComponent activityCImpl) {
        this.singletonC = singletonC;
        this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
        return this;
    }

    @Override
    public FragmentComponent build() {
        return new FragmentInjectorImpl(singletonC, activityCImpl);
    }
}
