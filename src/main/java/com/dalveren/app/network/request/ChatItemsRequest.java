/*
 * Sends a GetChatItems query as packet type 212 for one user's chat items. It always asks for the
 * first 20 from offset 0, with banned entries excluded. fetchChatItems stores the user id and
 * id-only flag, registers the request in TransientCache, then submits.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.protocol.action.GetChatItems;

public class ChatItemsRequest extends NetworkRequest {
    private int userId;
    private boolean idOnly;

    @Override
    protected Packet buildPacket() {
        GetChatItems.Builder builder = new GetChatItems.Builder();
        builder.requestid(getRequestInfo().getId())
                .userid(userId)
                .id_only(idOnly)
                .limit(20)
                .no_banned(true)
                .offset(0)
                .build();

        return new Packet(212,
                builder.build().toByteArray());
    }

    public int getUserId() {
        return userId;
    }

    public boolean isIdOnly() {
        return idOnly;
    }

    public void fetchChatItems(int userId, boolean idOnly) {
        this.userId = userId;
        this.idOnly = idOnly;

        // Registering before submit means the cache entry already exists when the packet is handed
        // to NetworkManager.
        TransientCache.getInstance().putRequest(this);
        submit();
    }
}
