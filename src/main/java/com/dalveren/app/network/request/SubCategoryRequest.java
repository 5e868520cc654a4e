/*
 * Fetches the subcategories of a parent category through the message path with packet type 219,
 * sending levels, parent id and the country code "CO".
 */
package com.dalveren.app.network.request;

import com.dalveren.app.network.compat.CompatRequest;
import com.dalveren.protocol.action.GetSubCategory;
import com.squareup.wire.Message;

public class SubCategoryRequest extends NetworkRequest implements CompatRequest {
    private int parentCatId;
    private int level;
    private boolean enabled;

    @Override
    public Message buildMessage() {
        // Registration happens inside buildMessage, so the request enters TransientCache each time
        // send builds the message, just before the packet goes out.
        register();
        GetSubCategory.Builder builder = new GetSubCategory.Builder();
        builder.requestid(this.getRequestInfo().getId())
                .levels(level)
                .parent_catid(parentCatId)
                .country("CO")
                .build();
        return builder.build();
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public int getPacketType() {
        return 219;
    }
}
