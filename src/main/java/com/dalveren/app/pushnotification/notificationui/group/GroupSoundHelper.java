/*
 * Chooses and applies notification sounds from a sound list read from NotiSoundConfigStore and a
 * user selection held in NotificationSoundStore. NotificationData is mapped to a numeric sound
 * type, and applySoundByType sets the builder's defaults and sound URI for that type. For dynamic
 * ringtones it first looks up a configured sound by key. Most lookups go through findSoundConfig,
 * which falls back to the first configured sound, so a stale or unknown key still yields a sound
 * whenever the list is non-empty. syncSoundSelection repairs a stored selection that no longer
 * exists and updates the sound channel.
 */
package com.dalveren.app.pushnotification.notificationui.group;

import android.app.Notification;
import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.application.MainApplication;
import com.dalveren.app.data.store.NotiSoundConfigStore;
import com.dalveren.app.data.store.NotificationSoundStore;
import com.dalveren.app.pushnotification.NotificationChannelHelper;
import com.dalveren.app.pushnotification.NotificationData;
import com.dalveren.app.pushnotification.NotificationSound;

import java.util.List;

public class GroupSoundHelper {

    // Sound types: 0 default, 1 user-selected sound, -1 silent, 2 new-order sound, 3 dynamic ringtone
    public static void applySoundByType(Context context, NotificationCompat.Builder notification, int soundType, Uri extraSound) {
        if (soundType == 0) {
            // -1 is Notification.DEFAULT_ALL, so default sound, vibration and lights all apply; a
            // soundType not handled by any branch leaves the builder untouched.
            notification.setDefaults(-1);
        } else if (soundType == 1) {
            notification.setSound(getUserSoundUri(context));
            notification.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);
        } else if (soundType == -1) {
            // Lights and vibration stay on but DEFAULT_SOUND is left out, and the explicit null
            // sound makes the notification silent.
            notification.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);
            notification.setSound(null);
        } else if (soundType == 2) {
            notification.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);
            notification.setSound(getNewOrderSoundUri(context));
        } else if (soundType == 3) {
            notification.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);
            // Through applySoundForConfig, extraSound is null only when no sound configs exist,
            // because findSoundConfig otherwise falls back to the first entry.
            notification.setSound(extraSound);
        }
    }

    public static void applySoundForData(Context context, NotificationCompat.Builder notification, NotificationData data) {
        applySoundForConfig(context, notification, new NotificationGroupBuilder.SoundId(getSoundType(data), data.getDynamicRingtoneName()));
    }

    public static void applySoundForConfig(Context context, NotificationCompat.Builder notification, NotificationGroupBuilder.SoundId soundId) {
        // Only the dynamic-ringtone type needs a configured sound, so an unknown ringtone id still
        // plays the first configured sound.
        if (soundId.getSoundType() == 3) {
            NotificationSound config = getSoundConfigByKey(soundId.getDynamicRingtoneId());
            applySoundByType(context, notification, soundId.getSoundType(), config == null ? null : config.getUri());
        } else {
            applySoundByType(context, notification, soundId.getSoundType(), null);
        }
    }

    /**
     * Linear scan by exact id that, unlike findSoundConfig, ignores whether the file exists and
     * returns an empty string instead of a fallback when nothing matches.
     */
    public static String getSoundNameByKey(String key) {
        List<NotificationSound> configs = GroupSoundHelper.getSoundConfigs();
        int cnt = configs.size();
        for (int i = 0; i < cnt; i++) {
            NotificationSound config = configs.get(i);
            if (config.getId().equals(key)) {
                return config.getName();
            }
        }
        return "";
    }

    /**
     * An empty list gives null, key "-1" gives the first entry, and a matching id with an existing
     * file gives that entry. Anything else gives the first entry: with sounds a and b, where b's
     * file is missing, key "b" returns a. The key must be non-null.
     */
    private static NotificationSound findSoundConfig(String selectedKey) {
        List<NotificationSound> configs = getSoundConfigs();
        if (configs.isEmpty()) {
            return null;
        }
        if (selectedKey.equals("-1")) {
            return configs.get(0);
        }
        for (NotificationSound config : configs) {
            if (config.getId().equals(selectedKey) && config.getFile().exists()) {
                return config;
            }
        }
        return configs.get(0);
    }

    public static String getDefaultSoundName() {
        NotificationSound config = GroupSoundHelper.getUserSoundConfig();
        if (config == null) {
            return "";
        }
        return config.getName();
    }

    /** The English name of the user's sound ("" when there is none), as device data reports it. */
    public static String getEnSoundDisplayName() {
        NotificationSound config = GroupSoundHelper.getUserSoundConfig();
        return config == null ? "" : config.getEnglishName();
    }

    public static Uri getRawSoundUri(Context context, String name) {
        Resources res = context.getResources();
        String pkgName = context.getPackageName();

        // getIdentifier returns 0 when the package has no raw resource of that name, so null means
        // the sound is not bundled.
        int resId = res.getIdentifier(name, "raw", pkgName);
        if (resId != 0) {
            return Uri.parse("android.resource://" + pkgName + "/raw/" + name);
        }
        return null;
    }

    public static String getConfigVersionHash() {
        return "10361393ae6ddb3cfa27f22e4410ba05641f7d382726f4c602db6383b9574e90";
    }

    /** The sound of that key; an unknown key or a missing file falls back as findSoundConfig does. */
    public static NotificationSound getSoundConfigByKey(String key) {
        return findSoundConfig(key);
    }

    public static List<NotificationSound> getSoundConfigs() {
        return MainApplication.get().getComponent().notiSoundConfigStore().getNotificationSoundList(true);
    }

    public static Uri getNewOrderSoundUri(Context context) {
        return getRawSoundUri(context, "shopeefood_new_order");
    }

    /**
     * The stored id goes through findSoundConfig, so a removed or file-less selection resolves to
     * the first configured sound.
     */
    public static NotificationSound getUserSoundConfig() {
        return findSoundConfig(MainApplication.get().getComponent().notificationSoundUserStore().getNotificationSoundId());
    }

    public static Uri getUserSoundUri(Context context) {
        NotificationSound config = GroupSoundHelper.getUserSoundConfig();
        if (config == null) {
            return null;
        }
        return config.getUri();
    }
    
    /**
     * Returns the resolved sound's id, not its display name, and null only when no sounds are
     * configured.
     */
    public static String getUserSoundName() {
        NotificationSound config = GroupSoundHelper.getUserSoundConfig();
        if (config == null) {
            return null;
        }
        return config.getId();
    }

    /**
     * Checks run in order of precedence: a ringtone name beats silent mode, which beats custom
     * sound. Data with a ringtone name and silent mode on therefore yields 3.
     */
    public static int getSoundType(NotificationData data) {
        if (!TextUtils.isEmpty(data.getDynamicRingtoneName())) {
            return 3;
        }
        if (data.isSilentMode()) {
            return -1;
        }
        if (data.useCustomSound()) {
            return 1;
        }
        return 0;
    }

    public static void syncSoundSelection(NotiSoundConfigStore config, NotificationSoundStore defaultStore) {
        List<NotificationSound> configs = config.getNotificationSoundList(true);
        if (configs.isEmpty()) {
            return;
        }

        String selectedKey = defaultStore.getNotificationSoundId();
        // The "-1" selection stays in the store unchanged, and the channel follows the first
        // configured sound.
        if (selectedKey.equals("-1")) {
            NotificationChannelHelper.updateSoundChannel(configs.get(0).getId());
            return;
        }

        String selectedKeyToUse = resolveSoundKey(configs, selectedKey, defaultStore);
        NotificationChannelHelper.updateSoundChannel(selectedKeyToUse);
    }

    /**
     * Requires a non-empty list, which syncSoundSelection guarantees. Only the id is checked, not
     * whether the file exists. If stored "x" is missing from ids [a, b], the store is reset and
     * "a" is returned.
     */
    private static String resolveSoundKey(List<NotificationSound> configs, String selectedKey, NotificationSoundStore store) {
        boolean configExist = false;
        for (NotificationSound config : configs) {
            if (config.getId().equals(selectedKey)) {
                configExist = true;
                break;
            }
        }

        if (!configExist) {
            store.resetNotificationSoundId();
            return configs.get(0).getId();
        }

        return selectedKey;
    }

    /**
     * Resolves the key like the other lookups, so an unknown key previews the first sound. The
     * returned player is already started and is the caller's to stop; any exception is logged and
     * null is returned.
     */
    public static MediaPlayer playPreviewSound(Context context, String selectedKey) {
        try {
            NotificationSound selectedSound = findSoundConfig(selectedKey);
            if (selectedSound != null) {
                MediaPlayer player = MediaPlayer.create(context,
                        selectedSound.getUri());
                player.start();
                return player;
            }
        } catch (Exception e) {
            Logger2.d(e);
        }
        return null;
    }

}
