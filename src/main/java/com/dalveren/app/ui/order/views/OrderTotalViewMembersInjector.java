package com.dalveren.app.ui.order.views;

import com.dalveren.app.util.Navigator;

public final class OrderTotalViewMembersInjector implements dagger.b<OrderTotalView> {
    /**
     * Sets the navigator that the guarantee dialog's learn-more callback uses.
     */
    public static void injectFields(OrderTotalView instance, Navigator chatNavigator) {
        instance.chatNavigator = chatNavigator;
    }
}
