/*
 * Supplies the screen's ActionBarController by asking ActivityModule for it; get() delegates to
 * the static provideActionBar on each call, so no instance is kept here.
 */
package com.dalveren.app.activity;

import com.dalveren.app.ui.actionbar.ActionBarController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActionBarFactory implements Factory<ActionBarController> {
    private final ActivityModule module;

    public ActionBarFactory(ActivityModule module) {
        this.module = module;
    }

    public static ActionBarFactory create(ActivityModule module) {
        return new ActionBarFactory(module);
    }

    public static ActionBarController provideActionBar(ActivityModule instance) {
        ActionBarController actionBarController = instance.provideActionBar();
        // A module that returns null fails here with a NullPointerException carrying this message,
        // rather than later in the view that receives it.
        Preconditions.checkNotNull(actionBarController,
                "Cannot return null from a non-@Nullable @Provides method");
        return actionBarController;
    }

    @Override
    public ActionBarController get() {
        return provideActionBar(module);
    }
}
