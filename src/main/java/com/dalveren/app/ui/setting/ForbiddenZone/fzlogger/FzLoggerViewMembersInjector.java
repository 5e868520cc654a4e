package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger;

import android.app.Activity;

import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

/**
 * Static setters for injection; each assigns directly, and a later call replaces the earlier
 * value.
 */
public final class FzLoggerViewMembersInjector implements MembersInjector<FzLoggerView> {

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
