/*
 * Fetches a snapshot by shop id and snapshot id as packet type 25. fetchSnapshot stores both ids
 * and submits, and buildPacket copies them into the GetSnapshot message with this request's id.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.protocol.action.GetSnapshot;

public class SnapshotRequest extends NetworkRequest {
    private int shopId;
    private long snapshotId;

    @Override
    protected Packet buildPacket() {
        GetSnapshot.Builder builder = new GetSnapshot.Builder();

        builder.requestid(getRequestInfo().getId())
                .shopid(this.shopId)
                .snapshotid(this.snapshotId);

        return new Packet(25, builder.build().toByteArray());
    }

    public void fetchSnapshot(int shopId, long snapshotId) {
        this.shopId = shopId;
        this.snapshotId = snapshotId;

        submit();
    }
}
