/*
 * Asks, as packet type 208, for the blocked status of a list of user ids, passing the reverse flag
 * through unchanged. fetchBlockedStatus stores both values and submits, and buildPacket reads
 * them.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.protocol.action.CheckUserBlocked;

import java.util.List;

public class CheckUserBlockedRequest extends NetworkRequest{
    private List<Integer> userIds;
    private boolean reverse;

    @Override
    protected Packet buildPacket() {
        CheckUserBlocked.Builder builder = new CheckUserBlocked.Builder();
        builder.requestid(getRequestInfo().getId())
                .userid(userIds)
                .reverse(reverse)
                .build();

        return new Packet(208, builder.build().toByteArray());
    }

    public void fetchBlockedStatus(List<Integer> userIds, boolean reverse) {
        this.userIds = userIds;
        this.reverse = reverse;

        submit();
    }
}
