/*
 * Collapses a list of player stat snapshots, each a Bundle with a timestamp and a battery string,
 * into one StreamExceptionEvent in which every metric is a semicolon-terminated string holding one
 * entry per record in list order. The caller sets the record list and event name, then
 * buildCacheEntity calls buildBody, which does the aggregation. The CPU column is parsed out of a
 * text value by getSystemCpuUsage. Session, room, video URL and start time come from the shared
 * creator fields and a singleton rather than from the records.
 */
package com.dalveren.livetechsdk.trackreport.creator;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalveren.LiveBase;
import com.dalveren.livetechsdk.trackreport.proto.EventID;
import com.dalveren.livetechsdk.trackreport.proto.StreamExceptionEvent;
import com.dalveren.livetechsdk.trackreport.setting.SZTrackingSettings;
import com.dalveren.livetechsdk.trackreport.util.SZLiveTechConstantManager;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Message;

import java.util.List;

public class SZTrackingStreamBundlListExceptionEventCreator extends AbstractSZTrackingEventCreator<StreamExceptionEvent> {
    // Key-Value Extra
    public static final String EXTRA_NET_SPEED = "NET_SPEED";

    public static final String EXTRA_VIDEO_WIDTH = "VIDEO_WIDTH";

    public static final String EXTRA_VIDEO_HEIGHT = "VIDEO_HEIGHT";

    public static final String EXTRA_VIDEO_GOP = "VIDEO_GOP";

    public static final String EXTRA_VIDEO_FPS = "VIDEO_FPS";

    public static final String EXTRA_VIDEO_BITRATE = "VIDEO_BITRATE";

    public static final String EXTRA_AUDIO_BITRATE = "AUDIO_BITRATE";

    public static final String EXTRA_VIDEO_CACHE = "VIDEO_CACHE";

    public static final String EXTRA_AUDIO_CACHE = "AUDIO_CACHE";

    public static final String EXTRA_VIDEO_DROP = "VIDEO_DROP";

    public static final String EXTRA_AUDIO_DROP = "AUDIO_DROP";

    public static final String EXTRA_NET_JITTER = "NET_JITTER";

    public static final String EXTRA_SERVER_IP = "SERVER_IP";

    public static final String EXTRA_CPU_USAGE = "CPU_USAGE";


    /**
     * One snapshot; its battery string is appended as is, so a null battery shows up as "null" in
     * the joined column.
     */
    public static class BundleRecord {
        private Bundle bundle;
        private long timestamp;
        private String battery;

        public BundleRecord(Bundle bundle, long timestamp, String battery) {
            this.bundle = bundle;
            this.timestamp = timestamp;
            this.battery = battery;
        }

        public String getBattery() {
            return battery;
        }

        public Bundle getBundle() {
            return bundle;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setBattery(String battery) {
            this.battery = battery;
        }

        public void setBundle(Bundle bundle) {
            this.bundle = bundle;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }

    /**
     * Must be set before buildBody runs, since the for-each loop over it does not accept null.
     */
    private List<BundleRecord> bundleRecords;
    private String eventName;

    public SZTrackingStreamBundlListExceptionEventCreator(SZTrackingSettings setting) {
        super(setting, EventID.StreamExceptionEvent.getValue());
    }

    /**
     * The settings parameter supplies only multi_cdn; start_time comes from the
     * SZLiveTechConstantManager singleton and the SDK version from LiveBase.
     */
    private StreamExceptionEvent createPlayerEventWithBundleList(SZTrackingSettings sSPLiveSetting, List<BundleRecord> bundleRecords, String eventName) {
        long sessionId = mSessionId;
        long roomId = mRoomId;
        long start_time = SZLiveTechConstantManager.getInstance().getStart_time();
        String version = LiveBase.getVersion();
        StringBuilder cpu = new StringBuilder();
        StringBuilder cache_size = new StringBuilder();
        StringBuilder res = new StringBuilder();
        StringBuilder battery = new StringBuilder();
        StringBuilder speed = new StringBuilder();
        StringBuilder fps = new StringBuilder();
        StringBuilder gop = new StringBuilder();
        StringBuilder audio_rate = new StringBuilder();
        StringBuilder video_rate = new StringBuilder();
        StringBuilder serverIp = new StringBuilder();
        StringBuilder bodyDrop_cnt = new StringBuilder();
        StringBuilder bodyDrop_size = new StringBuilder();
        StringBuilder bodyJitter = new StringBuilder();
        StringBuilder bodyNet_time = new StringBuilder();
        StringBuilder bodyVideo_cache = new StringBuilder();
        StringBuilder bodyAudio_cache = new StringBuilder();
        StringBuilder bodyVideo_drop = new StringBuilder();
        StringBuilder bodyAudio_drop = new StringBuilder();
        // Each record appends exactly one ";"-terminated entry to every column, so the columns
        // stay index-aligned; widths 1280 and 720 with heights 720 and 1280 give resolution
        // "1280x720;720x1280;".
        for (BundleRecord iBundleRecord : bundleRecords) {
            // break rather than continue: the first record without a Bundle ends the loop, and
            // every record after it is left out even if it has data.
            if (iBundleRecord.getBundle() == null) {
                break;
            }
            String cpuUsage = iBundleRecord.getBundle().getString(EXTRA_CPU_USAGE);
            cpu.append(getSystemCpuUsage(cpuUsage))
                    .append(";");
            // cache_size, drop_cnt and drop_size get only separators, so two records leave each of
            // them as ";;".
            cache_size.append(";");
            String resolution = iBundleRecord.getBundle().getInt(EXTRA_VIDEO_WIDTH) + "x" + iBundleRecord.getBundle().getInt(EXTRA_VIDEO_HEIGHT);
            res.append(resolution).append(";");
            battery.append(iBundleRecord.getBattery()).append(";");
            speed.append(iBundleRecord.getBundle().getInt(EXTRA_NET_SPEED)).append(";");
            fps.append(iBundleRecord.getBundle().getInt(EXTRA_VIDEO_FPS)).append(";");
            gop.append(iBundleRecord.getBundle().getInt(EXTRA_VIDEO_GOP)).append(";");
            audio_rate.append(iBundleRecord.getBundle().getInt(EXTRA_AUDIO_BITRATE)).append(";");
            video_rate.append(iBundleRecord.getBundle().getInt(EXTRA_VIDEO_BITRATE)).append(";");
            // A missing SERVER_IP is appended as "null"; this joined column becomes server_ip in
            // the built body.
            serverIp.append(iBundleRecord.getBundle().getString(EXTRA_SERVER_IP)).append(";");

            bodyDrop_cnt.append(";");
            bodyDrop_size.append(";");
            bodyJitter.append(iBundleRecord.getBundle().getInt(EXTRA_NET_JITTER)).append(";");
            // net_time holds each record's own timestamp rather than a Bundle value.
            bodyNet_time.append(iBundleRecord.getTimestamp()).append(";");
            bodyVideo_cache.append(iBundleRecord.getBundle().getInt(EXTRA_VIDEO_CACHE)).append(";");
            bodyAudio_cache.append(iBundleRecord.getBundle().getInt(EXTRA_AUDIO_CACHE)).append(";");
            bodyVideo_drop.append(iBundleRecord.getBundle().getInt(EXTRA_VIDEO_DROP)).append(";");
            bodyAudio_drop.append(iBundleRecord.getBundle().getInt(EXTRA_AUDIO_DROP)).append(";");
        }
        // is_host is fixed to false for this event.
        StreamExceptionEvent sztrackExceptionEventBody = new StreamExceptionEvent.Builder()
                .session_id(String.valueOf(sessionId))
                .start_time(start_time)
                .cpu(cpu.toString())
                .cache_size(cache_size.toString())
                .resolution(res.toString())
                .battery(battery.toString())
                .speed(speed.toString())
                .fps(fps.toString())
                .gop(gop.toString())
                .audio_rate(audio_rate.toString())
                .video_rate(video_rate.toString())
                .drop_cnt(bodyDrop_cnt.toString())
                .drop_size(bodyDrop_size.toString())
                .jitter(bodyJitter.toString())
                .net_time(bodyNet_time.toString())
                .video_cache(bodyVideo_cache.toString())
                .audio_cache(bodyAudio_cache.toString())
                .video_drop(bodyVideo_drop.toString())
                .audio_drop(bodyAudio_drop.toString())
                .multi_cdn(sSPLiveSetting.isMultiCdn())
                .video_url(mVideoUrl)
                .stream_evt(eventName)
                .server_ip(serverIp.toString())
                .is_host(Boolean.FALSE)
                .tx_sdk_version(version)
                .room_id(String.valueOf(roomId))
                .build();
        return sztrackExceptionEventBody;
    }

    /**
     * Traced with the first example: the text after "/" up to the last "%" is " 61", and the
     * leading space is kept; null or empty input gives "".
     */
    private String getSystemCpuUsage(String cpuUsage) {
        // Example : CPU_USAGE:  75% / 61%
        // Example : CPU_USAGE:  75% | 61%
        if (TextUtils.isEmpty(cpuUsage)) {
            return "";
        }
        int firstIndex = cpuUsage.indexOf("/");
        // A "/" takes precedence, and "|" is searched for only when there is no slash; with
        // neither present the result is "".
        if (firstIndex < 0) {
            firstIndex = cpuUsage.indexOf("|");
            if (firstIndex < 0) {
                return "";
            }
        }
        int secondIndex = cpuUsage.lastIndexOf("%");
        // Rejects input whose last "%" sits before the separator, such as "75% /".
        if (secondIndex <= firstIndex) {
            return "";
        }
        return cpuUsage.substring(firstIndex + 1, secondIndex);
    }

    public void setBundleRecords(List<BundleRecord> mBundleRecords) {
        this.bundleRecords = mBundleRecords;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public StreamExceptionEvent buildBody() {
        return createPlayerEventWithBundleList(settings, bundleRecords, eventName);
    }

    @Override
    public Message rebuildEvent(Header header, StreamExceptionEvent body) {
        // Rebuilding replaces the per-record joined server_ip column with the single current
        // mServerIp.
        StreamExceptionEvent.Builder builder = new StreamExceptionEvent.Builder(body);
        builder.server_ip = mServerIp;
        builder.video_url = mVideoUrl;
        builder.room_id = String.valueOf(mRoomId);
        return buildEvent(header, builder.build());
    }
}
