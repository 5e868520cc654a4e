/*
 * Resets the unread interactions count when an interaction timestamp arrives as JSON. This happens
 * on a background thread and only while a FriendsModule instance exists. It follows the same steps
 * as the status tab processor, but it keeps its own timestamp preference and writes no log lines.
 */
package com.dalveren.friends.status;

import com.google.gson.JsonElement;
import com.dalveren.friends.FriendsModule;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.app.contact.ContactManager;
import com.dalveren.sdk.util.JsonUtil;

import org.androidannotations.api.BackgroundExecutor;

public final class ReactFriendsStatusInteractionProcessor {

    public static final ReactFriendsStatusInteractionProcessor INSTANCE = new ReactFriendsStatusInteractionProcessor();

    private ReactFriendsStatusInteractionProcessor() {

    }

    public final void process(final JsonElement json) {
        final FriendsModule module = FriendsModule.getInstance();
        if (module != null) {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public final void run() {
                    FriendStatusLastUpdatedTimestamp timestamp = JsonUtil.GSON.fromJson(json, FriendStatusLastUpdatedTimestamp.class);
                    if (timestamp != null) {
                        long newTimestamp = timestamp.getNewTimestamp();
                        // The test is strictly greater, unlike the status tab processor's >=. With
                        // 1000 stored, a second event carrying 1000 leaves the count and timestamp
                        // unchanged; only 1001 or more resets them.
                        if (newTimestamp > module.getFriendsStatusInteractionLastUpdatedTimestampPref()) {
                            module.setUnreadInteractionsCountPref(0);
                            module.setFriendsStatusInteractionLastUpdatedTimestampPref(newTimestamp);
                            ContactManager contactManager = ShopeeSdk.getModules().getContact();
                            // Sync and clear run after both preference writes, in the same order
                            // the status tab processor uses.
                            contactManager.sync();
                            contactManager.clear();
                        }
                    }
                }
            }, "", "WebProcessor");
        }
    }
}
