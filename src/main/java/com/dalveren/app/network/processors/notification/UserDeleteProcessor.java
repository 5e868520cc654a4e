/*
 * Posts a payload-free "USER_DELETE" event on the network bus for every notification, ignoring its
 * contents.
 */
package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.protocol.action.Notification;

public class UserDeleteProcessor implements NotificationProcessor.Handler {

    public UserDeleteProcessor() {
    }

    @Override
    public void handleNotification(Notification notification) {
        EventBus.post("USER_DELETE", new EventBusEvent(), EventBus.BusType.NETWORK_BUS);
    }

}
