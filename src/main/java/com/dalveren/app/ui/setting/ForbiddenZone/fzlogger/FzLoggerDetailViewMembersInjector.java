package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger;

import android.app.Activity;

import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

/**
 * Static setters for injection; each assigns directly, and a later call replaces the earlier
 * value.
 */
public final class FzLoggerDetailViewMembersInjector implements MembersInjector<LogDetailView> {

    public static void injectActivity(LogDetailView instance, Activity value) {
        instance.activity = value;
    }

    public static void injectPresenter(LogDetailView instance, LogDetailPresenter value) {
        instance.presenter = value;
    }

    public static void injectUtil(LogDetailView instance, PresenterScope value) {
        instance.scope = value;
    }
}
