package com.dalveren.friends.shopeefriend;

import com.dalveren.friends.shopeefriend.data.ShopeeFriend;

import java.util.List;

/**
 * The platform friends that FriendsModule offers the app (ShopeeFriendModuleImpl keeps them in the
 * friends database and syncs them with the server).
 */
public interface ShopeeFriendModule {
    List<ShopeeFriend> getShopeeFriends();

    boolean isRedDotVisibleForContactGuide();

    void syncShopeeFriends();
}
