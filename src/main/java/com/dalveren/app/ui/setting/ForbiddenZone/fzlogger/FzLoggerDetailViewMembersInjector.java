package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger;

import android.app.Activity;

import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Static setters for injection; each assigns directly, and a later call replaces the earlier
 * value.
 */
public final class FzLoggerDetailViewMembersInjector implements MembersInjector<LogDetailView> {
    private final Provider<Activity> activityProvider;
    private final Provider<LogDetailPresenter> presenterProvider;
    private final Provider<PresenterScope> utilProvider;

    public FzLoggerDetailViewMembersInjector(Provider<Activity> activityProvider, Provider<LogDetailPresenter> presenterProvider, Provider<PresenterScope> utilProvider) {
        this.activityProvider = activityProvider;
        this.presenterProvider = presenterProvider;
        this.utilProvider = utilProvider;
    }

    public static MembersInjector<LogDetailView> create(Provider<Activity> activityProvider, Provider<LogDetailPresenter> presenterProvider, Provider<PresenterScope> utilProvider) {
        return new FzLoggerDetailViewMembersInjector(activityProvider, presenterProvider, utilProvider);
    }

    @Override
    public void injectMembers(LogDetailView instance) {
        injectActivity(instance, activityProvider.get());
        injectPresenter(instance, presenterProvider.get());
        injectUtil(instance, utilProvider.get());
    }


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
