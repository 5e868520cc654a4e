/*
 * Fetches brief records for user ids, shop ids or both as packet type 39. Both fetch shortcuts
 * call loadUserBriefs with needDeleted true. loadUserBriefs stores all three values and submits.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.util.ListUtils;
import com.dalveren.protocol.action.GetUserBrief;

import java.util.List;

public class UserBriefRequest extends NetworkRequest{
    private List<Integer> userIds;
    private List<Integer> shopIds;
    private boolean needDeleted;

    @Override
    protected Packet buildPacket() {
        GetUserBrief.Builder builder = new GetUserBrief.Builder();
        builder.requestid(getRequestInfo().getId());
        // Null or empty id lists are left out of the message, while need_deleted is always set,
        // even when both lists are empty.
        if(!ListUtils.isNullOrEmpty(userIds)) {
            builder.userid(userIds);
        }
        if (!ListUtils.isNullOrEmpty(shopIds)) {
            builder.shopid(shopIds);
        }
        builder.need_deleted(needDeleted);

        return new Packet(39, builder.build().toByteArray());
    }

    public void fetchUserBriefs(List<Integer> userIds) {
        loadUserBriefs(userIds, null, true);
    }

    public void fetchUserAndShopBriefs(List<Integer> userIds,
                                       List<Integer> shopIds) {
        loadUserBriefs(userIds, shopIds, true);
    }

    public void loadUserBriefs(List<Integer> userIds,
                               List<Integer> shopIds,
                               boolean needDeleted) {
        this.userIds = userIds;
        this.shopIds = shopIds;
        this.needDeleted = needDeleted;

        submit();
    }
}
