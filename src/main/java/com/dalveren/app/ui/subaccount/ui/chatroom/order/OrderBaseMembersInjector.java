/*
 * Dagger members injector for OrderListLayout whose injectMembers does nothing; callers set each
 * dependency by calling the static inject methods, each of which writes one field directly on the
 * given layout.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.order;

import android.app.Activity;

import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Navigator;

public final class OrderBaseMembersInjector implements dagger.MembersInjector<OrderListLayout> {
    /**
     * Empty, so injecting through this interface method leaves every field unset.
     */
    @Override
    public void injectMembers(OrderListLayout instance) {
        // Fields are set through the static inject methods.
    }

    public static void injectActivity(OrderListLayout instance, Activity activity) {
        instance.mActivity = activity;
    }

    public static void injectPresenter(OrderListLayout instance, OrderListPresenter presenter) {
        instance.mPresenter = presenter;
    }

    public static void injectNavigator(OrderListLayout instance, Navigator navigator) {
        instance.mNavigator = navigator;
    }

    /**
     * Stores the PresenterScope in mScope.
     */
    public static void injectSettings(OrderListLayout instance, PresenterScope scope) {
        instance.mScope = scope;
    }
}
