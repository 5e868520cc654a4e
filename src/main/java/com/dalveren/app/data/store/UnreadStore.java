package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.LongDataField;
import com.dalveren.app.util.datastore.ObjectDataField;
import com.dalveren.core.datastore.DataStore;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The unread marks of one user: the ids behind each badge counter, the cart and coin counts,
 * the follow red dot and the video tab red dot. reset() forgets them all (logout).
 */
public class UnreadStore extends BaseDataStore {
    private static final TypeToken<LinkedHashSet<Long>> ID_SET = new TypeToken<LinkedHashSet<Long>>() { };

    private final LongDataField videoRedDotTime;
    private final LongDataField videoRedDotCurrentShowingTimestamp;
    private final LongDataField lastDismissedVideoRedDotTimestamp;

    public UnreadStore(DataStore store) {
        super(store);
        videoRedDotTime = new LongDataField(store, "video_red_dot_time", 0L);
        videoRedDotCurrentShowingTimestamp = new LongDataField(store, "video_red_dot_showing_ts", 0L);
        lastDismissedVideoRedDotTimestamp = new LongDataField(store, "video_red_dot_dismissed_ts", 0L);
    }

    /** The ids kept under a name (a counter and its folder); empty while none were added. */
    public Set<Long> getIds(String name) {
        Set<Long> ids = new ObjectDataField<LinkedHashSet<Long>>(mDataStore, "ids_" + name, "[]", ID_SET).getValue();
        return ids == null ? new LinkedHashSet<Long>() : ids;
    }

    public void setIds(String name, Set<Long> ids) {
        new ObjectDataField<LinkedHashSet<Long>>(mDataStore, "ids_" + name, "[]", ID_SET).setValue(new LinkedHashSet<>(ids));
    }

    public long getNumber(String name) {
        return new LongDataField(mDataStore, "num_" + name, 0L).getValue();
    }

    public void setNumber(String name, long value) {
        new LongDataField(mDataStore, "num_" + name, 0L).setValue(value);
    }

    public long getVideoRedDotTime() { return videoRedDotTime.getValue(); }
    public void setVideoRedDotTime(long time) { videoRedDotTime.setValue(time); }
    public long getVideoRedDotCurrentShowingTimestamp() { return videoRedDotCurrentShowingTimestamp.getValue(); }
    public void setVideoRedDotCurrentShowingTimestamp(long ts) { videoRedDotCurrentShowingTimestamp.setValue(ts); }
    public long getLastDismissedShoopeeVideoRedDotTimestamp() { return lastDismissedVideoRedDotTimestamp.getValue(); }
    public void setLastDismissedShoopeeVideoRedDotTimestamp(long ts) { lastDismissedVideoRedDotTimestamp.setValue(ts); }

    /** Forgets every unread mark. */
    public void reset() {
        clearAll();
    }
}
