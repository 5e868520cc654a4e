/*
 * Reacts to the connection-drop signal by asking the chat badge resync manager to resync and then
 * posting TCP_DISCONNECTED on the network bus; the buffer and length are not read.
 */
package com.dalveren.app.network.processors;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.application.ShopeeApplication;

import java.io.IOException;

public class TcpDisconnectedProcessor extends BaseProcessor {

    @Override
    public void onResponse(byte[] buff, int length) throws IOException {
        ShopeeApplication.getComponentHolder().getAppComponent()
                        .chatBadgeResyncManager().resync();
        EventBus.post("TCP_DISCONNECTED", new EventBusEvent(),
                        EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public int getCommandId() {
        return 236;
    }
}
