/*
 * Builds the RTCExceptionEvent payload: RTC session identity plus media and network statistics
 * taken from the snapshot cache in dataProvider. In single mode only the latest snapshot's Bundle
 * is read, and each int is turned into a decimal string. In batch mode every cached snapshot is
 * walked, and each metric becomes a list of values, each ending in ';', held in the matching
 * StringBuilder field. Those builders are state kept across calls: they fill up during one batch
 * build and are cleared at its end, so each batch starts empty.
 */
package com.dalveren.livetechtrackreport.creator;

import android.os.Bundle;

import com.dalveren.livetechtrackreport.SegmentExtractor;
import com.dalveren.livetechtrackreport.data.ReportData;
import com.dalveren.livetechtrackreport.data.StatsSnapshot;
import com.dalveren.livetechtrackreport.proto.LiveTechEventID;
import com.dalveren.livetechtrackreport.proto.RTCExceptionEvent;

public class RtcExceptionCreator extends TypedEventCreator<RTCExceptionEvent> {
    /**
     * Per-metric buffers for batch mode. Each holds one entry per processed snapshot, with each
     * entry followed by ';', and each is emptied after every batch build.
     */
    private StringBuilder cpuUsage = new StringBuilder();
    private StringBuilder cacheSize = new StringBuilder();
    private StringBuilder resolution = new StringBuilder();
    private StringBuilder battery = new StringBuilder();
    private StringBuilder speed = new StringBuilder();
    private StringBuilder fps = new StringBuilder();
    private StringBuilder gop = new StringBuilder();
    private StringBuilder audioRate = new StringBuilder();
    private StringBuilder videoRate = new StringBuilder();
    private StringBuilder dropCount = new StringBuilder();
    private StringBuilder dropSize = new StringBuilder();
    private StringBuilder jitter = new StringBuilder();
    private StringBuilder netTime = new StringBuilder();
    private StringBuilder streamEvent = new StringBuilder();
    private StringBuilder videoCache = new StringBuilder();
    private StringBuilder audioCache = new StringBuilder();
    private StringBuilder videoDrop = new StringBuilder();
    private StringBuilder audioDrop = new StringBuilder();
    private StringBuilder sendLossRate = new StringBuilder();
    private StringBuilder recvLossRate = new StringBuilder();
    private StringBuilder gatewayRtt = new StringBuilder();
    private StringBuilder lastMileDelay = new StringBuilder();
    private StringBuilder rtcDelay = new StringBuilder();

    public RtcExceptionCreator(ReportData dataProvider) {
        super(dataProvider, LiveTechEventID.RTCExceptionEvent.getValue());
    }

    /**
     * Returns null when the cache has no latest snapshot or that snapshot has no Bundle. Otherwise
     * every statistic comes from that one snapshot.
     */
    private RTCExceptionEvent buildSingleEvent() {
        StatsSnapshot snapshot = dataProvider.getStatsCache().getLatest();
        if (snapshot != null) {
            Bundle params = snapshot.getBundle();
            if (params != null) {
                // Bundle.getInt returns 0 for a missing key, so an absent width and height give
                // the resolution "0x0"; a width of 1280 and a height of 720 give "1280x720". CPU
                // usage is read as a string and passed through SegmentExtractor.extractSegment.
                // net_time comes from the snapshot itself rather than from the Bundle.
                return new RTCExceptionEvent.Builder()
                        .session_id(dataProvider.getString(9))
                        .room_id(dataProvider.getString(10))
                        .rtc_uid(dataProvider.getString(11))
                        .rtc_channel(dataProvider.getString(12))
                        .is_streamer(dataProvider.getBoolean(8))
                        .rtc_remote_uid(dataProvider.getString(13))
                        .is_pull(dataProvider.getBoolean(14))
                        .stream_evt(dataProvider.getString(14))
                        .cpu(SegmentExtractor.extractSegment(params.getString("CPU_USAGE")))
                        .cache_size(params.getInt("CACHE_SIZE") + "")
                        .resolution(params.getInt("VIDEO_WIDTH") + "x" + params.getInt("VIDEO_HEIGHT"))
                        .battery(params.getInt("BATTERY") + "")
                        .speed(params.getInt("NET_SPEED") + "")
                        .fps(params.getInt("VIDEO_FPS") + "")
                        .gop(params.getInt("VIDEO_GOP") + "")
                        .audio_rate(params.getInt("AUDIO_BITRATE") + "")
                        .video_rate(params.getInt("VIDEO_BITRATE") + "")
                        .drop_cnt(params.getInt("CODEC_DROP_CNT") + "")
                        .drop_size(params.getInt("DROP_SIZE") + "")
                        .jitter(params.getInt("NET_JITTER") + "")
                        .net_time(snapshot.getNetTime() + "")
                        .video_cache(params.getInt("VIDEO_CACHE") + "")
                        .audio_cache(params.getInt("AUDIO_CACHE") + "")
                        .video_drop(params.getInt("VIDEO_DROP") + "")
                        .audio_drop(params.getInt("AUDIO_DROP") + "")
                        .send_loss_rate(params.getInt("SEND_LOSS_RATE") + "")
                        .recv_loss_rate(params.getInt("RECV_LOSS_RATE") + "")
                        .gateway_rtt(params.getInt("GATEWAY_RTT") + "")
                        .last_mile_delay(params.getInt("LAST_MILE_DELAY") + "")
                        .rtc_delay(params.getInt("RTC_DELAY") + "")
                        .build();
            }
        }
        return null;
    }

    /**
     * Walks the snapshots in the order getAll yields them, appending one value plus ';' per
     * metric, then copies every buffer into the event. For two snapshots with VIDEO_FPS 30 and 25,
     * fps becomes "30;25;". With an empty cache, every list field is an empty string.
     */
    private RTCExceptionEvent buildBatchEvent() {
        for (StatsSnapshot snapshot : dataProvider.getStatsCache().getAll()) {
            Bundle params = snapshot.getBundle();
            if (params != null) {
                // Each snapshot gets the same segment extraction as in single mode before its
                // value is joined in.
                cpuUsage.append(SegmentExtractor.extractSegment(params.getString("CPU_USAGE"))).append(';');
                // cache_size, drop_cnt and drop_size receive only the separator, so their strings
                // hold one ';' per snapshot and no values, for example ";;" for two snapshots.
                cacheSize.append(';');
                resolution.append(params.getInt("VIDEO_WIDTH") + "x" + params.getInt("VIDEO_HEIGHT")).append(';');
                speed.append(params.getInt("NET_SPEED") + "").append(';');
                fps.append(params.getInt("VIDEO_FPS")).append(';');
                gop.append(params.getInt("VIDEO_GOP")).append(';');
                audioRate.append(params.getInt("AUDIO_BITRATE")).append(';');
                videoRate.append(params.getInt("VIDEO_BITRATE")).append(';');
                dropCount.append(';');
                dropSize.append(';');
                jitter.append(params.getInt("NET_JITTER")).append(';');
                netTime.append(snapshot.getNetTime()).append(';');
                battery.append(params.getInt("BATTERY")).append(';');
                videoCache.append(params.getInt("VIDEO_CACHE")).append(';');
                audioCache.append(params.getInt("AUDIO_CACHE")).append(';');
                videoDrop.append(params.getInt("VIDEO_DROP")).append(';');
                audioDrop.append(params.getInt("AUDIO_DROP")).append(';');
                sendLossRate.append(params.getInt("SEND_LOSS_RATE")).append(';');
                recvLossRate.append(params.getInt("RECV_LOSS_RATE")).append(';');
                gatewayRtt.append(params.getInt("GATEWAY_RTT")).append(';');
                lastMileDelay.append(params.getInt("LAST_MILE_DELAY")).append(';');
                rtcDelay.append(params.getInt("RTC_DELAY")).append(';');
            }else{
                // A snapshot without a Bundle ends the walk. Later snapshots are left out, but the
                // values already appended are still reported.
                break;
            }
        }
        // The identity fields are read once from dataProvider when the event is built, not per
        // snapshot, so one session identity covers every entry in the batch.
        RTCExceptionEvent event = new RTCExceptionEvent.Builder()
                .session_id(dataProvider.getString(9))
                .room_id(dataProvider.getString(10))
                .rtc_uid(dataProvider.getString(11))
                .rtc_channel(dataProvider.getString(12))
                .is_streamer(dataProvider.getBoolean(8))
                .rtc_remote_uid(dataProvider.getString(13))
                .is_pull(dataProvider.getBoolean(14))
                .cpu(cpuUsage.toString())
                .cache_size(cacheSize.toString())
                .resolution(resolution.toString())
                .battery(battery.toString())
                .speed(speed.toString())
                .fps(fps.toString())
                .gop(gop.toString())
                .audio_rate(audioRate.toString())
                .video_rate(videoRate.toString())
                .drop_cnt(dropCount.toString())
                .drop_size(dropSize.toString())
                .jitter(jitter.toString())
                .net_time(netTime.toString())
                .stream_evt(streamEvent.toString())
                .video_cache(videoCache.toString())
                .audio_cache(audioCache.toString())
                .video_drop(videoDrop.toString())
                .audio_drop(audioDrop.toString())
                .send_loss_rate(sendLossRate.toString())
                .recv_loss_rate(recvLossRate.toString())
                .gateway_rtt(gatewayRtt.toString())
                .last_mile_delay(lastMileDelay.toString())
                .rtc_delay(rtcDelay.toString())
                .build();
        // Clearing runs only after build(), by which point toString() has already copied the text
        // into the event. Without it, the next batch would append onto this batch's values.
        cpuUsage.setLength(0);
        resolution.setLength(0);
        battery.setLength(0);
        cacheSize.setLength(0);
        speed.setLength(0);
        fps.setLength(0);
        gop.setLength(0);
        audioRate.setLength(0);
        videoRate.setLength(0);
        dropCount.setLength(0);
        dropSize.setLength(0);
        jitter.setLength(0);
        netTime.setLength(0);
        streamEvent.setLength(0);
        videoCache.setLength(0);
        audioCache.setLength(0);
        videoDrop.setLength(0);
        audioDrop.setLength(0);
        sendLossRate.setLength(0);
        recvLossRate.setLength(0);
        gatewayRtt.setLength(0);
        lastMileDelay.setLength(0);
        rtcDelay.setLength(0);
        return event;
    }

    // 1 joins all cached snapshots with ';', anything else reports only the latest one
    @Override
    public RTCExceptionEvent buildMessage(int batchMode) {
        // Only single mode can return null, which happens when there is no usable latest snapshot.
        return batchMode == 1 ? buildBatchEvent() : buildSingleEvent();
    }
}
