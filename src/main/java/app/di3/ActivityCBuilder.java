package app.di3;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/** Builds the activity component of the main activity under a retained component. */
public final class ActivityCBuilder implements ActivityComponentBuilder {
    private final AppComponent singletonC;
    private final ActivityRetainedComponent activityRetainedCImpl;

    public ActivityCBuilder(AppComponent singletonC, ActivityRetainedComponent activityRetainedCImpl) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
        return this;
    }

    @Override
    public ActivityComponent build() {
        return new MainActivityComponent(singletonC, activityRetainedCImpl);
    }
}
