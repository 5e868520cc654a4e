package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger;

import android.app.Activity;

import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Static setters for injection; each assigns directly, and a later call replaces the earlier
 * value.
 */
public final class FzLoggerViewMembersInjector implements MembersInjector<FzLoggerView> {
    private final Provider<Activity> activityProvider;
    private final Provider<TagListPresenter> presenterProvider;
    private final Provider<PresenterScope> utilProvider;

    public FzLoggerViewMembersInjector(Provider<Activity> activityProvider, Provider<TagListPresenter> presenterProvider, Provider<PresenterScope> utilProvider) {
        this.activityProvider = activityProvider;
        this.presenterProvider = presenterProvider;
        this.utilProvider = utilProvider;
    }

    public static MembersInjector<FzLoggerView> create(Provider<Activity> activityProvider, Provider<TagListPresenter> presenterProvider, Provider<PresenterScope> utilProvider) {
        return new FzLoggerViewMembersInjector(activityProvider, presenterProvider, utilProvider);
    }

    @Override
    public void injectMembers(FzLoggerView instance) {
        injectActivity(instance, activityProvider.get());
        injectPresenter(instance, presenterProvider.get());
        injectUtil(instance, utilProvider.get());
    }


    public static void injectActivity(FzLoggerView instance, Activity value) {
        instance.mActivity = value;
    }

    public static void injectPresenter(FzLoggerView instance, TagListPresenter value) {
        instance.mPresenter = value;
    }

    public static void injectUtil(FzLoggerView instance, PresenterScope value) {
        instance.mScope = value;
    }
}
