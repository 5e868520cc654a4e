package com.dalveren.app.data.viewmodel;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UnreadStore;
import com.dalveren.app.util.NetworkEventBus;

import java.util.Set;

import javax.inject.Inject;

/**
 * Unread "action required" notifications per notification folder: each folder keeps the count
 * keys of the notifications not opened yet. Every change posts ACTION_REQUIRED_BADGE_UPDATE.
 */
public class ActionRequiredCounter implements ActionUnreadCounter {
    @Inject
    UnreadStore mStore;
    @Inject
    NetworkEventBus mEventBus;
    @Inject
    SettingConfigStore mSettings;

    private static String folder(int folderType) {
        return "action_required_" + folderType;
    }

    private static final String FOLDERS = "action_required_folders";

    public synchronized void incrementCount(long countKey, int folderType) {
        Set<Long> ids = mStore.getIds(folder(folderType));
        if (ids.add(countKey)) {
            mStore.setIds(folder(folderType), ids);
            Set<Long> folders = mStore.getIds(FOLDERS);
            if (folders.add((long) folderType)) {
                mStore.setIds(FOLDERS, folders);
            }
            notifyChanged();
        }
    }

    @Override
    public synchronized int getCount(int folderType) {
        return mStore.getIds(folder(folderType)).size();
    }

    /** All folders together. */
    @Override
    public synchronized int getCount() {
        int count = 0;
        for (long folderType : mStore.getIds(FOLDERS)) {
            count += getCount((int) folderType);
        }
        return count;
    }

    public synchronized void remove(long countKey, int folderType) {
        Set<Long> ids = mStore.getIds(folder(folderType));
        if (ids.remove(countKey)) {
            mStore.setIds(folder(folderType), ids);
            notifyChanged();
        }
    }

    public synchronized void clear(int folderType) {
        if (!mStore.getIds(folder(folderType)).isEmpty()) {
            mStore.setIds(folder(folderType), new java.util.HashSet<Long>());
            notifyChanged();
        }
    }

    private void notifyChanged() {
        mEventBus.registerNetworkCallback("ACTION_REQUIRED_BADGE_UPDATE", new EventBusEvent(getCount()));
    }
}
