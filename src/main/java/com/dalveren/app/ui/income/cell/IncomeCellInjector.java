/*
 * Dagger members injector for IncomeCellBase whose injectMembers leaves the target untouched.
 * Dependencies reach the target only through the static methods. Each one assigns a single value
 * directly to the matching field, so callers must invoke every method they need.
 */
package com.dalveren.app.ui.income.cell;

import android.app.Activity;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

public final class IncomeCellInjector implements MembersInjector<IncomeCellBase> {

    /**
     * No fields are set here, so a target passed only through this method keeps all its dependency
     * fields unchanged.
     */
    @Override
    public void injectMembers(IncomeCellBase target) {
    }

    public static void injectActivity(IncomeCellBase target, Activity activity) {
        target.activity = activity;
    }

    public static void injectNavigator(IncomeCellBase target, Navigator navigator) {
        target.navigator = navigator;
    }

    public static void injectPresenter(IncomeCellBase target, IncomeCellPresenter presenter) {
        target.presenter = presenter;
    }

    public static void injectPresenterScope(IncomeCellBase target, PresenterScope presenterScope) {
        target.presenterScope = presenterScope;
    }

    /**
     * The value is stored in the eventBusHelper field, whatever the method name says.
     */
    public static void injectUiEventBus(IncomeCellBase target, EventBusHelper eventBusHelper) {
        target.eventBusHelper = eventBusHelper;
    }

    public static void injectUiStatusStore(IncomeCellBase target, UiStatusStore uiStatusStore) {
        target.uiStatusStore = uiStatusStore;
    }

    public static void injectUserInfo(IncomeCellBase target, UserInfo userInfo) {
        target.userInfo = userInfo;
    }
}
