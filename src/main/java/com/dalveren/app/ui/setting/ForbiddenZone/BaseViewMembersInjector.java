package com.dalveren.app.ui.setting.ForbiddenZone;

import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

/**
 * Static setters for injection; each assigns its field directly, so a later call replaces the
 * earlier value.
 */
public final class BaseViewMembersInjector implements MembersInjector<ServerConfigView> {

    public static void injectHelper(ServerConfigView instance, ServerConfigPresenter value) {
        instance.presenter = value;
    }

    public static void injectUtil(ServerConfigView instance, PresenterScope value) {
        instance.sessionManager = value;
    }

    public static void injectDeviceInfo(ServerConfigView instance, Navigator value) {
        instance.settingsHelper = value;
    }
}
