package com.dalveren.friends.status;

import com.google.gson.k;
import com.dalveren.friends.FriendsModule;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.app.contact.ContactManager;
import com.dalveren.sdk.util.JsonUtil;

import org.androidannotations.api.a;

public final class ReactFriendsStatusInteractionProcessor {

    public static final ReactFriendsStatusInteractionProcessor INSTANCE = new ReactFriendsStatusInteractionProcessor();

    private ReactFriendsStatusInteractionProcessor() {

    }

    public final void process(final k json) {
        final FriendsModule module = FriendsModule.Companion.getInstance$friends_sdk_release();
        if (module != null) {
            a.i(new Runnable() {
                @Override
                public final void run() {
                    FriendStatusLastUpdatedTimestamp timestamp = JsonUtil.GSON.fromJson(json, FriendStatusLastUpdatedTimestamp.class);
                    if (timestamp != null) {
                        long newTimestamp = timestamp.getNewTimestamp();
                        if (newTimestamp > module.getFriendsStatusInteractionLastUpdatedTimestampPref()) {
                            module.setUnreadInteractionsCountPref(0);
                            module.setFriendsStatusInteractionLastUpdatedTimestampPref(newTimestamp);
                            ContactManager contactManager = ShopeeSdk.getInstance().getEventBus();
                            contactManager.sync();
                            contactManager.clear();
                        }
                    }
                }
            }, "", "WebProcessor");
        }
    }
}
