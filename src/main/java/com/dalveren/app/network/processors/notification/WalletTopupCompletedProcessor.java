/*
 * Package-private handler that posts a payload-free "WALLET_TOPUP_COMPLETED" event on the UI bus
 * rather than the network bus.
 */
package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.protocol.action.Notification;

class WalletTopupCompletedProcessor implements NotificationProcessor.Handler {

    @Override
    public void handleNotification(Notification notification) {
        EventBus.post("WALLET_TOPUP_COMPLETED", new EventBusEvent(), EventBus.BusType.UI_BUS);
    }
}
