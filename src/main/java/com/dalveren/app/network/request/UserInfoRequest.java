/*
 * Fetches user info for one or more user ids as packet type 63, reusing one id list across calls.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.protocol.action.GetUserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserInfoRequest extends NetworkRequest {
    private List<Integer> userIds = new ArrayList<>();
    private boolean loaded = false;


    @Override
    protected Packet buildPacket() {
        GetUserInfo.Builder builder = new GetUserInfo.Builder();
        builder.requestid(getRequestInfo().getId())
                .userid(userIds);

        return new Packet(63, builder.build().toByteArray());
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void fetchUserInfo(int userId) {
        // Clearing first means each call replaces the ids: fetchUserInfos([1, 2]) then
        // fetchUserInfo(5) sends [5].
        this.userIds.clear();
        this.userIds.add(userId);

        TransientCache.getInstance().putRequest(this);
        submit();
    }

    public void fetchUserInfos(List<Integer> userIds) {
        this.userIds.clear();
        this.userIds.addAll(userIds);


        // An empty input list ends the call with nothing cached and nothing sent.
        if(this.userIds.size() > 0) {
            TransientCache.getInstance().putRequest(this);
            submit();
        }
    }
}
