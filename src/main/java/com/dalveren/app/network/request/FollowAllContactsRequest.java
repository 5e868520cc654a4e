/*
 * Sends a FollowAllContacts message as packet type 109 with an account type and a device id.
 */
package com.dalveren.app.network.request;

import android.util.Base64;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.protocol.action.FollowAllContacts;

import okio.ByteString;

public class FollowAllContactsRequest extends NetworkRequest {
    private int accType;
    private String deviceId;

    @Override
    protected Packet buildPacket() {
        FollowAllContacts.Builder builder = new FollowAllContacts.Builder();

        builder.requestid(getRequestInfo().getId())
                .acctype(accType)
                .deviceid(ByteString.of(Base64.decode(deviceId, Base64.DEFAULT)));

        return new Packet(109, builder.build().toByteArray());
    }


    public void followAllContacts(int accType, String deviceId){
        this.accType = accType;
        this.deviceId = deviceId;

        submit();
    }
}
