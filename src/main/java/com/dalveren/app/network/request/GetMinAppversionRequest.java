/*
 * Asks for the minimum app version for country "CO" and machine code "android", as command 27. It
 * takes no input, so it has no setter.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.protocol.action.GetMinAppversion;

public class GetMinAppversionRequest extends NetworkRequest {

    @Override
    protected Packet buildPacket() {
        GetMinAppversion.Builder builder = new GetMinAppversion.Builder();
        builder.requestid(getRequestInfo().getId()).country("CO").machine_code("android");
        return new Packet(27, builder.build().toByteArray());
    }
}
