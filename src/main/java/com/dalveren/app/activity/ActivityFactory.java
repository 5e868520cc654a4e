/*
 * Supplies the Activity held by ActivityModule and throws NullPointerException if the module
 * returns null. get() asks the module again on every call, so single-instance behaviour comes only
 * from a DoubleCheck wrapper around this factory.
 */
package com.dalveren.app.activity;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityFactory implements Factory<Activity> {
    private final ActivityModule module;

    public ActivityFactory(ActivityModule module) {
        this.module = module;
    }

    public static ActivityFactory create(ActivityModule module) {
        return new ActivityFactory(module);
    }

    public static Activity provideActivity(ActivityModule instance) {
        Activity activity = instance.provideActivity();
        Preconditions.checkNotNull(activity,
                "Cannot return null from a non-@Nullable @Provides method");
        return activity;
    }

    @Override
    public Activity get() {
        return provideActivity(module);
    }
}
