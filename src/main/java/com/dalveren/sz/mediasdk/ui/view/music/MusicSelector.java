/*
 * Holds the music chosen elsewhere and exposes it to the presenter and tracking as a MusicSource.
 * bind stores the global config and registers on the default EventBus. Main-thread
 * MusicProgressEvents with index 1 then replace or clear the selection and notify the listener.
 * Duration, MD5, title and id are derived from the current MusicInfo on each call, and toJson
 * packs the trim details.
 */
package com.dalveren.sz.mediasdk.ui.view.music;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.event.MusicProgressEvent;
import com.dalveren.sz.mediasdk.mediautils.utils.FileUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.media.MediaAudioUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicSelector implements MusicSource {
    private MusicInfo musicInfo;
    private SSZMediaGlobalConfig globalConfig;
    private OnMusicSelectedListener listener;

    /**
     * Uses the trim duration when trim params exist, otherwise the file's duration, then truncates
     * to whole seconds. For example, 12345 becomes 12000; null music gives 0.
     */
    public static long computeDuration(MusicInfo music) {
        if (music == null) return 0;
        long duration = MediaAudioUtil.getDuration(music.musicPath);
        if (music.trimAudioParams != null) duration = music.trimAudioParams.getTrimDuration();
        // rounded down to whole seconds
        return (int) (duration / 1000L) * 1000L;
    }

    @Override
    public long getDuration() {
        return computeDuration(musicInfo);
    }

    @Override
    public String getMd5() {
        // Hashes the file on every call; with no music it returns an empty string.
        return musicInfo != null ? FileUtils.getFileMD5(musicInfo.musicPath) : "";
    }

    @Override
    public String getTitle() {
        // With no music the title is empty; music with an empty title is reported as "unknown".
        String title = musicInfo != null ? musicInfo.title : "";
        if (musicInfo != null && TextUtils.isEmpty(title)) {
            title = "unknown";
        }
        return title;
    }

    @Override
    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    @Override
    public String getMusicId() {
        return musicInfo != null ? musicInfo.musicId : "";
    }

    /**
     * Trim start and end are divided by 1000. For example, start 2000 with a 10000 trim gives
     * trim_start 2 and trim_end 12. Without trim, trim_end is the raw duration. With no music,
     * only has_music=false is written.
     */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        if (musicInfo != null) {
            TrimAudioParams params = musicInfo.trimAudioParams;
            json.addProperty("is_trimmed", params != null);
            json.addProperty("trim_start", params != null ? params.getSelectionStart() / 1000L : 0L);
            json.addProperty("trim_end", params != null
                    ? (params.getSelectionStart() + params.getTrimDuration()) / 1000L
                    : musicInfo.duration);
        }
        json.addProperty("has_music", musicInfo != null);
        return json;
    }

    /**
     * Storing the config before registering ensures it is set before any event can reach
     * onMusicResultEvent.
     */
    public void bind(SSZMediaGlobalConfig config) {
        this.globalConfig = config;
        EventBus.getDefault().register(this);
    }

    /**
     * Pairs with bind; call once per bind.
     */
    public void unbind() {
        EventBus.getDefault().unregister(this);
    }

    public void clear() {
        musicInfo = null;
    }

    public void setListener(OnMusicSelectedListener listener) {
        this.listener = listener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicResultEvent(MusicProgressEvent event) {
        // Only index 1 events change the selection. Music shorter than the camera minimum clears
        // the selection and notifies the listener with null.
        if (event.index == 1) {
            if (computeDuration(event.music) >= globalConfig.getCameraConfig().getMinDuration()){
                musicInfo = event.music;
                if (listener != null) listener.onMusicChanged(musicInfo);
            } else {
                musicInfo = null;
                if (listener != null) listener.onMusicChanged(null);
            }
        }
    }

    public interface OnMusicSelectedListener {
        void onMusicChanged(MusicInfo info);
    }
}
