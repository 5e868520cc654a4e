package com.dalveren.app.data.viewmodel;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.data.store.UnreadStore;
import com.dalveren.app.util.NetworkEventBus;

import java.util.Set;

import javax.inject.Inject;

/** The activity notifications not opened yet; every change posts ACTIVITY_BADGE_UPDATE. */
public class ActivityCounter implements ActionUnreadCounter {
    private static final String IDS = "activity";

    @Inject
    UnreadStore mStore;
    @Inject
    NetworkEventBus mEventBus;

    public synchronized void incrementCount(long activityId) {
        Set<Long> ids = mStore.getIds(IDS);
        if (ids.add(activityId)) {
            mStore.setIds(IDS, ids);
            mEventBus.registerNetworkCallback("ACTIVITY_BADGE_UPDATE", new EventBusEvent(ids.size()));
        }
    }

    @Override
    public synchronized int getCount() {
        return mStore.getIds(IDS).size();
    }

    /** The activities make up one folder, whatever its type. */
    @Override
    public int getCount(int folderType) {
        return getCount();
    }

    public synchronized Set<Long> getIds() {
        return mStore.getIds(IDS);
    }
}
