/*
 * Single shared Dagger Factory whose get() constructs a new OrderNotiStore each time, so each
 * store uses the user id current at that call.
 */
package com.dalveren.app.data.store;

import dagger.internal.Factory;

public final class OrderNotiStoreFactory implements Factory<OrderNotiStore> {
    private static final OrderNotiStoreFactory INSTANCE = new OrderNotiStoreFactory();

    public static OrderNotiStoreFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public OrderNotiStore get() {
        return new OrderNotiStore();
    }
}
