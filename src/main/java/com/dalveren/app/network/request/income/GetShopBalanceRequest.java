/*
 * Asks for the shop balance as command 50; only the request id is sent, and no method here calls
 * submit(), so the caller does.
 */
package com.dalveren.app.network.request.income;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.protocol.action.GetShopBalance;

public class GetShopBalanceRequest extends NetworkRequest {

    @Override
    protected Packet buildPacket() {
        GetShopBalance.Builder b = new GetShopBalance.Builder();
        b.requestid(getRequestInfo().getId());
        return new Packet(50, b.build().toByteArray());
    }

}
