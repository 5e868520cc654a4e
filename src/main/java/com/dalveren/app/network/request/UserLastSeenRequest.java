/*
 * Asks for the last-seen state of a list of users as packet type 189. fetchLastSeen stores the
 * caller's list and submits, and buildPacket sends it with the request id.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.protocol.action.GetUserLastSeen;

import java.util.List;

public class UserLastSeenRequest extends NetworkRequest {
    private List<Integer> userIds;

    @Override
    protected Packet buildPacket() {
        GetUserLastSeen.Builder builder = new GetUserLastSeen.Builder();

        builder.requestid(getRequestInfo().getId())
                .userid(userIds);

        return new Packet(189, builder.build().toByteArray());
    }

    public void fetchLastSeen(List<Integer> userIds) {
        this.userIds = userIds;

        submit();
    }
}
