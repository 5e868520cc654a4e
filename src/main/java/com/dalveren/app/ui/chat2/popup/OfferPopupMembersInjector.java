package com.dalveren.app.ui.chat2.popup;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

/**
 * Field setters for OfferPopupView.
 */
public final class OfferPopupMembersInjector {

    public static void injectPresenter(OfferPopupView view, OfferPopupPresenter presenter) {
        view.presenter = presenter;
    }

    public static void injectEventBus(OfferPopupView view, PresenterScope scope) {
        view.eventBus = scope;
    }

    public static void injectHelper(OfferPopupView view, Navigator helper) {
        view.helper = helper;
    }

    public static void injectUserInfo(OfferPopupView view, UserInfo userInfo) {
        view.userInfo = userInfo;
    }
}
