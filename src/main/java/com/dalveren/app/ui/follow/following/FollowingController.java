package com.dalveren.app.ui.follow.following;

import com.dalveren.app.network.request.FollowAllContactsRequest;
import com.dalveren.app.network.request.FollowShopRequest;
import com.dalveren.app.util.NetworkEventBus;

/**
 * Sends the follow requests of the friends screens: one shop (command 40, answered by
 * FollowProcessor with FOLLOW_SUCCESS carrying the request id, or FOLLOW_ERROR) and all contacts of
 * one account type (command 109, answered by FollowAllProcessor with FOLLOW_ALL_SUCCESS or
 * FOLLOW_ALL_FAIL). The answers arrive on the network bus the controller is built with.
 */
public class FollowingController {

    private final NetworkEventBus dataEventBus;

    public FollowingController(NetworkEventBus dataEventBus) {
        this.dataEventBus = dataEventBus;
    }

    /** Follows the shop and returns the request's id, the one FOLLOW_SUCCESS carries back. */
    public String followShop(int shopId) {
        FollowShopRequest request = new FollowShopRequest();
        String requestId = request.getRequestInfo().getId();
        request.followShop(shopId);
        return requestId;
    }

    /** Follows every contact of the account type (2 Facebook, 4 phone contacts, 5 BeeTalk). */
    public void followAll(int contactType, String deviceId) {
        new FollowAllContactsRequest().followAllContacts(contactType, deviceId);
    }
}
