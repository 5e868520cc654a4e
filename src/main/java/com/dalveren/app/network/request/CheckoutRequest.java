/*
 * Fetches checkouts by id as packet type 141.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.protocol.action.GetCheckout;

import java.util.ArrayList;
import java.util.List;

public class CheckoutRequest extends NetworkRequest {
    private List<Long> checkoutIds = new ArrayList<>();

    @Override
    protected Packet buildPacket() {
        GetCheckout.Builder builder = new GetCheckout.Builder();

        builder.requestid(getRequestInfo().getId())
                .checkoutid(checkoutIds);

        return new Packet(141, builder.build().toByteArray());
    }

    public List<Long> getCheckoutIds() {
        return checkoutIds;
    }

    /**
     * Ids accumulate and every call submits the whole list: adding 7 then 9 sends [7] and then [7,
     * 9]. Nothing here removes ids.
     */
    public void addCheckoutId(long checkoutId) {
        checkoutIds.add(checkoutId);
        submit();
    }
}
