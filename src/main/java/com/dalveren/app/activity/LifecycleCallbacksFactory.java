package com.dalveren.app.activity;

import com.dalveren.app.activity.lifecycle.ActivityLifecycleBinder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the ActivityLifecycleBinder built by ActivityModule. A null binder throws
 * NullPointerException instead of being returned.
 */
public final class LifecycleCallbacksFactory implements Factory<ActivityLifecycleBinder> {
    private final ActivityModule module;

    public LifecycleCallbacksFactory(ActivityModule module) {
        this.module = module;
    }

    public static LifecycleCallbacksFactory create(ActivityModule module) {
        return new LifecycleCallbacksFactory(module);
    }

    public static ActivityLifecycleBinder provideLifecycleBinder(ActivityModule instance) {
        ActivityLifecycleBinder activityLifecycleBinder = instance.provideLifecycleBinder();
        Preconditions.checkNotNull(activityLifecycleBinder,
                "Cannot return null from a non-@Nullable @Provides method");
        return activityLifecycleBinder;
    }

    @Override
    public ActivityLifecycleBinder get() {
        // Calls the module anew on every get(), so the number of binders depends on how the module
        // and any wrapper handle repeat requests.
        return provideLifecycleBinder(module);
    }
}
