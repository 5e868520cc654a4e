/*
 * Passes a checkout notification's id to observers of the data event bus's checkoutIdChannel,
 * after building a CheckoutRequest that holds the same id unboxed.
 */
package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.eventbus.EventBusChannel;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.network.request.CheckoutRequest;
import com.dalveren.protocol.action.Notification;

public class CheckoutEventProcessor implements NotificationProcessor.Handler {

    @Override
    public void handleNotification(Notification notification) {

        CheckoutRequest request = new CheckoutRequest();
        request.addCheckoutId(DataMapper.unboxLong(notification.checkoutid));

        EventBusChannel<Object> checkoutIdChannel = ShopeeApplication.get()
                .getAppComponent()
                .dataEventBus()
                .getChannels()
                .checkoutIdChannel;

        // The channel receives the raw boxed checkoutid field, not the unboxed long, and observers
        // are notified right after.
        checkoutIdChannel.setValue(notification.checkoutid);
        checkoutIdChannel.notifyObservers();
    }

}
