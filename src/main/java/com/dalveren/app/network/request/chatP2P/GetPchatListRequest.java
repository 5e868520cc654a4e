/*
 * Fetches a page of the chat list as command 201, from a timestamp and a direction flag.
 * requestPchatList stores the paging inputs, caches the request in TransientCache and submits, and
 * buildPacket reads them.
 */
package com.dalveren.app.network.request.chatP2P;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.protocol.action.GetPchatList;

public class GetPchatListRequest extends NetworkRequest {

    /**
     * Kept only on the request for getPivotTime; buildPacket does not put it in the message.
     */
    private long pivotTime;
    private int lastTimestamp;
    private boolean startFromOld;

    @Override
    protected Packet buildPacket() {
        GetPchatList.Builder builder = new GetPchatList.Builder();
        builder.requestid(getRequestInfo().getId())
                .last_timestamp(lastTimestamp)
                .start_from_old(startFromOld)
                .build();

        return new Packet(201,
                builder.build().toByteArray());
    }

    public long getPivotTime() {
        return pivotTime;
    }

    public int getLastTimestamp() {
        return lastTimestamp;
    }

    public boolean isStartFromOld() {
        return startFromOld;
    }

    /**
     * All three fields are assigned before putRequest, so the cached instance already holds the
     * paging values.
     */
    public void requestPchatList(int lastTimestamp, boolean startFromOld, long pivotTime) {
        this.lastTimestamp = lastTimestamp;
        this.startFromOld = startFromOld;
        this.pivotTime = pivotTime;
        TransientCache.getInstance().putRequest(this);
        submit();
    }

}
