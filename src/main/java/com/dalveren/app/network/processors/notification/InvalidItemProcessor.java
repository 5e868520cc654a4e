/*
 * Posts a payload-free "INVALID_ITEM" event on the network bus for every notification, ignoring
 * its contents.
 */
package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.protocol.action.Notification;

public class InvalidItemProcessor implements NotificationProcessor.Handler {

    public InvalidItemProcessor() {
    }

    @Override
    public void handleNotification(Notification notification) {
        EventBus.post("INVALID_ITEM", new EventBusEvent(), EventBus.BusType.NETWORK_BUS);
    }

}
