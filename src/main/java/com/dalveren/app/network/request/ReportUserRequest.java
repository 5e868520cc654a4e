package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.protocol.action.ReportUser;

/**
 * Reports a user with a reason, as command 26. setReport stores both values and submits.
 */
public class ReportUserRequest extends NetworkRequest {
    private int userId;
    private String reason;

    @Override
    protected Packet buildPacket() {
        ReportUser.Builder builder = new ReportUser.Builder();
        builder.requestid(getRequestInfo().getId()).reason(reason).userid(userId);
        return new Packet(26, builder.build().toByteArray());
    }

    public void setReport(int userId, String reason) {
        this.userId = userId;
        this.reason = reason;
        submit();
    }
}
