/*
 * Dagger members injector for ProductSelectItemLayout whose injectMembers does nothing; each
 * static method assigns one field of the layout.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.product;

import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;

public final class ProductSelectItemMembersInjector implements dagger.MembersInjector<ProductSelectItemLayout> {
    @Override
    public void injectMembers(ProductSelectItemLayout instance) {
        // Fields are set through the static inject methods.
    }

    /**
     * Writes the NetworkEventBus into the layout's networkEventBus field.
     */
    public static void injectUserManager(ProductSelectItemLayout instance, NetworkEventBus networkEventBus) {
        instance.networkEventBus = networkEventBus;
    }

    /**
     * Writes the ProductEventPresenter into presenter.
     */
    public static void injectPresenter(ProductSelectItemLayout instance, ProductEventPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectSettings(ProductSelectItemLayout instance, PresenterScope scope) {
        instance.scope = scope;
    }

    /**
     * Writes the EventBusHelper into eventBusHelper; no Navigator is involved.
     */
    public static void injectNavigator(ProductSelectItemLayout instance, EventBusHelper eventBusHelper) {
        instance.eventBusHelper = eventBusHelper;
    }
}
