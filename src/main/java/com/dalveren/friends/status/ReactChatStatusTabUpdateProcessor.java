/*
 * Resets the unread status count when a status timestamp arrives as JSON. Work is skipped while no
 * FriendsModule instance exists. Otherwise a background task parses the timestamp and compares it
 * with the module's stored one. If the new one is not older, the task zeroes the count, stores the
 * new timestamp, then syncs and clears the contact manager. The stored timestamp therefore never
 * moves backwards.
 */
package com.dalveren.friends.status;

import com.google.gson.JsonElement;
import com.dalveren.friends.FriendsModule;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.app.contact.ContactManager;
import com.dalveren.sdk.util.JsonUtil;
import com.dalveren.sz.bizcommon.logger.BizLogger;

import org.androidannotations.api.BackgroundExecutor;

public final class ReactChatStatusTabUpdateProcessor {

    public static final ReactChatStatusTabUpdateProcessor INSTANCE = new ReactChatStatusTabUpdateProcessor();

    private ReactChatStatusTabUpdateProcessor() {
    }

    public final void process(final JsonElement json) {
        final FriendsModule module = FriendsModule.getInstance();
        // A null module means the event is dropped, not queued, so nothing runs later for it.
        if (module != null) {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public final void run() {
                    // Parsing happens on the background thread. If the JSON yields null, the task
                    // ends without touching any stored state.
                    FriendStatusLastUpdatedTimestamp timestamp = JsonUtil.GSON.fromJson(json, FriendStatusLastUpdatedTimestamp.class);
                    if (timestamp != null) {
                        long newTimestamp = timestamp.getNewTimestamp();
                        BizLogger.e("FriendNotifyManager", "ReactChatStatusTabUpdateProcessor process");
                        BizLogger.e("FriendNotifyManager", "lastUpdateTime:" + module.getFriendsStatusLastUpdatedTimestampPref());
                        // The test is >=, so a repeated timestamp still resets the count. With
                        // 1000 stored, an incoming 1000 zeroes it again, while 999 is ignored.
                        if (newTimestamp >= module.getFriendsStatusLastUpdatedTimestampPref()) {
                            module.setUnreadStatusCountPref(0);
                            module.setFriendsStatusLastUpdatedTimestampPref(newTimestamp);
                            BizLogger.e("FriendNotifyManager", "setUnreadStatusCountPref 0, set lastUpdateTime:".concat(String.valueOf(newTimestamp)));
                            ContactManager contactManager = ShopeeSdk.getModules().getContact();
                            BizLogger.e("FriendNotifyManager", "refreshChatCount");
                            BizLogger.e("FriendNotifyManager", "getStatusChatTabSeenPref:".concat(String.valueOf(module.isStatusChatTabSeenPref())));
                            contactManager.sync();
                            contactManager.clear();
                        }
                    }
                }
            }, "", "WebProcessor");
        }
    }
}
