package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.BooleanDataField;
import com.dalveren.app.util.datastore.StringDataField;
import com.dalveren.core.datastore.DataStore;

/**
 * The user's notification sound: the chosen sound's id ("-1" until one is chosen) and whether
 * notifications play a sound. Java, so Kotlin callers can read it as properties or getters.
 */
public class NotificationSoundStore extends BaseDataStore {

    private final StringDataField notificationSoundIdPref;
    private final BooleanDataField notificationSoundEnablePref;

    public NotificationSoundStore(DataStore store) {
        super(store);
        notificationSoundIdPref = new StringDataField(store, "notification_sound_id_pref", "-1");
        notificationSoundEnablePref = new BooleanDataField(store, "notification_sound_enable_pref", true);
    }

    public String getNotificationSoundId() {
        return notificationSoundIdPref.get();
    }

    public boolean isNotificationSoundEnabled() {
        return notificationSoundEnablePref.getValue();
    }

    public void resetNotificationSoundId() {
        notificationSoundIdPref.remove();
    }

    public void setNotificationSoundEnabled(boolean isEnabled) {
        notificationSoundEnablePref.setValue(isEnabled);
    }

    public void setNotificationSoundId(String id) {
        notificationSoundIdPref.setValue(id);
    }
}
