/*
 * Activity-retained component that holds one lifecycle object for its whole life and hands out
 * activity component builders tied to itself and the app component.
 */
package app.di3;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ActivityRetainedComponent extends ActivityRetainedComponentBase {
    public final Provider<ActivityRetainedLifecycle> registryProvider;
    public final ActivityRetainedComponent self = this;
    public final AppComponent singletonC;

    /**
     * Each get creates a new RetainedLifecycleImpl; the cast is unchecked, so T must be a type
     * that class satisfies.
     */
    public static final class NewInstanceProvider<T> implements Provider<T> {
        @Override
        public T get() {
            return (T) new RetainedLifecycleImpl();
        }
    }

    public ActivityRetainedComponent(AppComponent singletonC) {
        this.singletonC = singletonC;
        // DoubleCheck memoizes the first result, so every later get returns that same lifecycle
        // object.
        this.registryProvider = DoubleCheck.provider(new NewInstanceProvider<>());
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return this.registryProvider.get();
    }

    @Override
    public ActivityCBuilder activityComponentBuilder() {
        return new ActivityCBuilder(this.singletonC, this.self);
    }
}
