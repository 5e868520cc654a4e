package com.dalveren.app.ui.dialog;

import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

/**
 * Sets WeekPickerView's package-private fields directly from static helpers.
 */
public final class WeekPickerViewMembersInjector implements MembersInjector<WeekPickerView> {


    public static void injectUserSession(WeekPickerView instance, PresenterScope userSession) {
        instance.userSession = userSession;
    }

    public static void injectDataProvider(WeekPickerView instance, EventBusHelper dataProvider) {
        instance.dataProvider = dataProvider;
    }
}
