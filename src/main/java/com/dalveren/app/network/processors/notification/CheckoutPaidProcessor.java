/*
 * Clears cached state for a checkout once it is paid, then announces the payment. The entry point
 * delegates to the app component's CheckoutPaidHandler. That handler removes the checkout id from
 * three stores and then posts "CHECKOUT_ITEM_PAID", carrying the id, on the network event bus.
 * OrderCheckoutPaidProcessor reuses this path unchanged.
 */
package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ChatCacheStore;
import com.dalveren.app.data.store.OrderNotiStore;
import com.dalveren.app.data.store.CheckoutIdStore;
import com.dalveren.app.data.viewmodel.OrderKey;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.protocol.action.Notification;

public class CheckoutPaidProcessor implements NotificationProcessor.Handler {

    @Override
    public void handleNotification(Notification notification) {
        ShopeeApplication.get().getAppComponent().checkoutPaidProcessor().handleCheckoutPaid(notification);
    }

    public static class CheckoutPaidHandler {

        private final ChatCacheStore checkoutStore;
        private final NetworkEventBus eventBus;
        private final CheckoutIdStore checkoutItemStore;
        private final OrderNotiStore orderStore;

        public CheckoutPaidHandler(NetworkEventBus eventBus,
                ChatCacheStore checkoutStore, OrderNotiStore orderStore,
                CheckoutIdStore checkoutItemStore) {
            this.eventBus = eventBus;
            this.checkoutStore = checkoutStore;
            this.orderStore = orderStore;
            this.checkoutItemStore = checkoutItemStore;
        }

        /**
         * All removals finish before the event is posted, so a listener that reloads on the event
         * no longer finds the paid checkout in these stores.
         */
        public void handleCheckoutPaid(Notification notification) {
            long checkoutId = DataMapper.unboxLong(notification.checkoutid);
            checkoutItemStore.remove(checkoutId);
            checkoutStore.remove(checkoutId);
            // Removes the id only under OrderKey(false, 9). Entries for the same id under other
            // keys stay in place.
            orderStore.removeItem(new OrderKey(false, 9), checkoutId);
            eventBus.registerNetworkCallback("CHECKOUT_ITEM_PAID", new EventBusEvent(checkoutId));
        }
    }
}
