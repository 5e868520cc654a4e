/*
 * Sends a CartGetAllOrders message as packet type 86 carrying only this request's id, so nothing
 * needs to be set before submit.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.protocol.action.CartGetAllOrders;

public class CartGetAllOrdersRequest extends NetworkRequest {

    @Override
    protected Packet buildPacket() {

        CartGetAllOrders.Builder builder =
                new CartGetAllOrders.Builder();
        builder
                .requestid(getRequestInfo().getId());

        return new Packet(86, builder.build().toByteArray());
    }

}
