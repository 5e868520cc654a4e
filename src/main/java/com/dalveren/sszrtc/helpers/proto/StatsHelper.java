/*
 * Polls the mediasoup send and receive transports for WebRTC stats JSON on a timer. Each round
 * turns the stats into per-interval bitrate, frame-rate and loss figures delivered through
 * MainThreadDispatcher. It also packs every inbound-rtp and outbound-rtp entry into a protobuf
 * Stats.EventList uploaded as "rtcStats". startRecording sets up the interval, and each tick runs
 * collectStats, which parses both transports' stats, calls the four dispatch methods plus CPU
 * stats, then builds and sends the event list. The dispatch methods keep the previous round's
 * cumulative counters in fields so each report is a delta, while onRemoteUserEvent gates the
 * remote reports.
 */
package com.dalveren.sszrtc.helpers.proto;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.dalveren.sszrtc.interfaces.RemoteEventListener;
import com.dalveren.sszrtc.monitor.Monitor2;
import com.dalveren.sszrtc.monitor.stats.LocalAudioStats;
import com.dalveren.sszrtc.monitor.stats.LocalVideoStats;
import com.dalveren.sszrtc.monitor.stats.RemoteAudioStats;
import com.dalveren.sszrtc.monitor.stats.RemoteVideoStats;
import com.dalveren.sszrtc.monitor.stats.RtcStats;
import com.dalveren.sszrtc.proto.Stats;
import com.dalveren.sszrtc.utils.dispatchers.MainThreadDispatcher;
import com.dalveren.sszrtc.utils.LogUtils2;
import com.dalveren.sszrtc.utils.SystemInfo;
import com.dalveren.sszrtc.utils.ThreadUtils2;
import com.dalveren.sszrtc.JoinParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mediasoup.RecvTransport;
import org.mediasoup.SendTransport;

/**
 * Collect stats for room
 */
public final class StatsHelper extends CommonStatsHelper implements RemoteEventListener {

    private static final String TAG = "StatsHelper";

    /**
     * Receives the local, remote and CPU stats objects built on each round; the dispatch methods
     * call it from the polling thread.
     */
    private final MainThreadDispatcher dispatcher;
    /**
     * Supplies app CPU usage for RtcStats and prints app and system memory info once per round.
     */
    private final SystemInfo collector;
    /**
     * Set and cleared by onRemoteUserEvent; remote audio and video stats reach the dispatcher only
     * while it is non-empty, and are keyed by this id.
     */
    private String remoteUserId;
    /**
     * Three-state gate for remote audio dispatch: negative means stopped, zero means running, and
     * a positive time means the next round is skipped once and the gate reset to zero. It starts
     * at zero, so remote stats run before any event arrives.
     */
    private long remoteAudioStartMillis;
    /**
     * Same three-state gate as remoteAudioStartMillis, read by dispatchRemoteVideoStats.
     */
    private long remoteVideoStartMillis;
    /**
     * These five fields hold the cumulative bytesSent, bytesReceived and framesDecoded values seen
     * in the previous round. Each dispatch method subtracts its field from the new value to get a
     * per-interval rate, then stores the new value. All start at zero, so the first round's delta
     * covers everything counted since the stream began.
     */
    private int lastLocalAudioBytes;
    private int lastLocalVideoBytes;
    private int lastRemoteAudioBytes;
    private int lastRemoteVideoBytes;
    private int lastRemoteVideoFrames;

    /**
     * The base class receives context, join config and monitor; getConfig later supplies the room
     * id stamped on every RTP message.
     */
    public StatsHelper(Context context, JoinParams config, Monitor2 monitor, MainThreadDispatcher dispatcher) {
        super(context, config, monitor);
        this.dispatcher = dispatcher;
        this.collector = new SystemInfo(context);
    }

    /**
     * Maps one inbound-rtp stats entry, plus its optional codec and track entries, into a protobuf
     * message. Each field is copied only when its key exists, so absent keys are never set on the
     * builder.
     */
    private Stats.ClientRTCInboundRtpStreamStats buildInboundRtpStats(JSONObject rtp, JSONObject codec, JSONObject track) {
        ThreadUtils2.assertWorkerThread();
        Stats.ClientRTCInboundRtpStreamStats.Builder info = Stats.ClientRTCInboundRtpStreamStats.newBuilder();
        info.setRoomId(getConfig().getRoomId());

        // "audio" maps to 1 and "video" to 2. Any other value, including a missing key read as an
        // empty string, returns a message carrying only the room id. buildEventList still adds
        // that message as an event, because it filters on type alone.
        String kind = rtp.optString("kind");
        if (TextUtils.equals(kind, "audio")) {
            info.setKind(1);
        } else if (TextUtils.equals(kind, "video")) {
            info.setKind(2);
        } else {
            // invalid rtp, ignore
            return info.build();
        }
        if (rtp.has("bytesReceived")) {
            info.setBytesReceived(rtp.optLong("bytesReceived"));
        }
        if (rtp.has("decoderImplementation")) {
            info.setDecoderImplementation(rtp.optString("decoderImplementation"));
        }
        if (rtp.has("estimatedPlayoutTimestamp")) {
            info.setEstimatedPlayoutTimestamp(rtp.optLong("estimatedPlayoutTimestamp"));
        }
        if (rtp.has("fecPacketsDiscarded")) {
            info.setFecPacketsDiscarded(rtp.optLong("fecPacketsDiscarded"));
        }
        if (rtp.has("fecPacketsReceived")) {
            info.setFecPacketsReceived(rtp.optLong("fecPacketsReceived"));
        }
        if (rtp.has("firCount")) {
            info.setFirCount(rtp.optInt("firCount"));
        }
        if (rtp.has("framesDecoded")) {
            info.setFramesDecoded(rtp.optInt("framesDecoded"));
        }
        if (rtp.has("headerBytesReceived")) {
            info.setHeaderBytesReceived(rtp.optLong("headerBytesReceived"));
        }
        if (rtp.has("jitter")) {
            // A default of 0 means a present but non-numeric value is stored as 0.
            info.setJitter(rtp.optDouble("jitter", 0));
        }
        if (rtp.has("keyFramesDecoded")) {
            info.setKeyFramesDecoded(rtp.optInt("keyFramesDecoded"));
        }
        if (rtp.has("lastPacketReceivedTimestamp")) {
            info.setLastPacketReceivedTimestamp(rtp.optLong("lastPacketReceivedTimestamp"));
        }
        if (rtp.has("nackCount")) {
            info.setNackCount(rtp.optInt("nackCount"));
        }
        if (rtp.has("packetsLost")) {
            info.setPacketsLost(rtp.optLong("packetsLost"));
        }
        if (rtp.has("packetsReceived")) {
            info.setPacketsReceived(rtp.optLong("packetsReceived"));
        }
        if (rtp.has("pliCount")) {
            info.setPliCount(rtp.optInt("pliCount"));
        }
        if (rtp.has("qpSum")) {
            info.setQpSum(rtp.optLong("qpSum"));
        }
        if (rtp.has("ssrc")) {
            info.setSsrc(rtp.optInt("ssrc"));
        }
        if (rtp.has("totalDecodeTime")) {
            info.setTotalDecodeTime(rtp.optDouble("totalDecodeTime", 0));
        }
        if (rtp.has("totalInterFrameDelay")) {
            info.setTotalInterFrameDelay(rtp.optDouble("totalInterFrameDelay", 0));
        }
        if (rtp.has("totalSquaredInterFrameDelay")) {
            info.setTotalSquaredInterFrameDelay(rtp.optDouble("totalSquaredInterFrameDelay", 0));
        }
        if (rtp.has("transportId")) {
            info.setTransportId(rtp.optString("transportId"));
        }

        // codec is null when the rtp entry has no codecId or no matching codec entry exists; clock
        // rate and MIME type are then left unset.
        if (codec != null) {
            if (codec.has("clockRate")) {
                info.setClockRate(codec.optInt("clockRate"));
            }
            if (codec.has("mimeType")) {
                info.setMimeType(codec.optString("mimeType"));
            }
        }

        // The track entry carries playout-side audio and video counters; when findRelatedStats
        // found none, every field here stays unset.
        if (track != null) {
            if (track.has("audioLevel")) {
                info.setAudioLevel(track.optDouble("audioLevel", 0));
            }
            if (track.has("concealedSamples")) {
                info.setConcealedSamples(track.optLong("concealedSamples"));
            }
            if (track.has("concealmentEvents")) {
                info.setConcealmentEvents(track.optLong("concealmentEvents"));
            }
            if (track.has("framesDropped")) {
                info.setFramesDropped(track.optInt("framesDropped"));
            }
            if (track.has("frameWidth")) {
                info.setFrameWidth(track.optInt("frameWidth"));
            }
            if (track.has("frameHeight")) {
                info.setFrameHeight(track.optInt("frameHeight"));
            }
            if (track.has("framesReceived")) {
                info.setFramesReceived(track.optInt("framesReceived"));
            }
            if (track.has("freezeCount")) {
                info.setFreezeCount(track.optInt("freezeCount"));
            }
            if (track.has("interruptionCount")) {
                info.setInterruptionCount(track.optInt("interruptionCount"));
            }
            if (track.has("insertedSamplesForDeceleration")) {
                info.setInsertedSamplesForDeceleration(track.optLong("insertedSamplesForDeceleration"));
            }
            if (track.has("jitterBufferDelay")) {
                info.setJitterBufferDelay(track.optDouble("jitterBufferDelay", 0));
            }
            if (track.has("jitterBufferEmittedCount")) {
                info.setJitterBufferEmittedCount(track.optLong("jitterBufferEmittedCount"));
            }
            if (track.has("removedSamplesForAcceleration")) {
                info.setRemovedSamplesForAcceleration(track.optLong("removedSamplesForAcceleration"));
            }
            if (track.has("silentConcealedSamples")) {
                info.setSilentConcealedSamples(track.optLong("silentConcealedSamples"));
            }
            if (track.has("totalAudioEnergy")) {
                info.setTotalAudioEnergy(track.optDouble("totalAudioEnergy", 0));
            }
            if (track.has("totalFreezesDuration")) {
                info.setTotalFreezesDuration(track.optDouble("totalFreezesDuration", 0));
            }
            if (track.has("totalInterruptionDuration")) {
                info.setTotalInterruptionDuration(track.optDouble("totalInterruptionDuration", 0));
            }
            if (track.has("totalSamplesDuration")) {
                info.setTotalSamplesDuration(track.optDouble("totalSamplesDuration", 0));
            }
            if (track.has("totalSamplesReceived")) {
                info.setTotalSamplesReceived(track.optLong("totalSamplesReceived"));
            }
        }

        return info.build();
    }

    /**
     * Outbound counterpart of buildInboundRtpStats, fed from an outbound-rtp entry of the send
     * transport, with the same presence-checked copying and the same audio=1, video=2 kind rule.
     */
    private Stats.ClientRTCOutboundRtpStreamStats buildOutboundRtpStats(JSONObject rtp, JSONObject codec, JSONObject track) {
        ThreadUtils2.assertWorkerThread();
        Stats.ClientRTCOutboundRtpStreamStats.Builder info = Stats.ClientRTCOutboundRtpStreamStats.newBuilder();
        info.setRoomId(getConfig().getRoomId());

        String kind = rtp.optString("kind");
        if (TextUtils.equals(kind, "audio")) {
            info.setKind(1);
        } else if (TextUtils.equals(kind, "video")) {
            info.setKind(2);
        } else {
            // invalid rtp, ignore
            return info.build();
        }

        // Reason strings map to none=1, cpu=2, bandwidth=3 and other=4; any other string falls
        // back to 1, the same as "none".
        if (rtp.has("qualityLimitationReason")) {
            String reason = rtp.optString("qualityLimitationReason", "none");
            switch (reason) {
                case "none":
                    info.setQualityLimitationReason(1);
                    break;
                case "bandwidth":
                    info.setQualityLimitationReason(3);
                    break;
                case "cpu":
                    info.setQualityLimitationReason(2);
                    break;
                case "other":
                    info.setQualityLimitationReason(4);
                    break;
                default:
                    info.setQualityLimitationReason(1);
                    break;
            }
        }
        if (rtp.has("qualityLimitationResolutionChanges")) {
            info.setQualityLimitationResolutionChanges(rtp.optInt("qualityLimitationResolutionChanges"));
        }
        if (rtp.has("bytesSent")) {
            info.setBytesSent(rtp.optLong("bytesSent"));
        }
        if (rtp.has("encoderImplementation")) {
            info.setEncoderImplementation(rtp.optString("encoderImplementation"));
        }
        if (rtp.has("firCount")) {
            info.setFirCount(rtp.optInt("firCount"));
        }
        if (rtp.has("frameWidth")) {
            info.setFrameWidth(rtp.optInt("frameWidth"));
        }
        if (rtp.has("frameHeight")) {
            info.setFrameHeight(rtp.optInt("frameHeight"));
        }
        if (rtp.has("framesEncoded")) {
            info.setFramesEncoded(rtp.optInt("framesEncoded"));
        }
        if (rtp.has("framesPerSecond")) {
            // framesPerSecond is kept as a double here, whereas dispatchLocalVideoStats reads it
            // with optInt.
            info.setFramesPerSecond(rtp.optDouble("framesPerSecond", 0));
        }
        if (rtp.has("framesSent")) {
            info.setFramesSent(rtp.optInt("framesSent"));
        }
        if (rtp.has("headerBytesSent")) {
            info.setHeaderBytesSent(rtp.optLong("headerBytesSent"));
        }
        if (rtp.has("hugeFramesSent")) {
            info.setHugeFramesSent(rtp.optInt("hugeFramesSent"));
        }
        if (rtp.has("keyFramesEncoded")) {
            info.setKeyFramesEncoded(rtp.optInt("keyFramesEncoded"));
        }
        if (rtp.has("mediaSourceId")) {
            info.setMediaSourceId(rtp.optString("mediaSourceId"));
        }
        if (rtp.has("nackCount")) {
            info.setNackCount(rtp.optInt("nackCount"));
        }
        if (rtp.has("packetsSent")) {
            info.setPacketsSent(rtp.optLong("packetsSent"));
        }
        if (rtp.has("pliCount")) {
            info.setPliCount(rtp.optInt("pliCount"));
        }
        if (rtp.has("qpSum")) {
            info.setQpSum(rtp.optLong("qpSum"));
        }
        if (rtp.has("remoteId")) {
            info.setRemoteId(rtp.optString("remoteId"));
        }
        if (rtp.has("retransmittedBytesSent")) {
            info.setRetransmittedBytesSent(rtp.optLong("retransmittedBytesSent"));
        }
        if (rtp.has("retransmittedPacketsSent")) {
            info.setRetransmittedPacketsSent(rtp.optLong("retransmittedPacketsSent"));
        }
        if (rtp.has("ssrc")) {
            info.setSsrc(rtp.optInt("ssrc"));
        }
        if (rtp.has("totalEncodedBytesTarget")) {
            info.setTotalEncodedBytesTarget(rtp.optLong("totalEncodedBytesTarget"));
        }
        if (rtp.has("totalEncodeTime")) {
            info.setTotalEncodeTime(rtp.optDouble("totalEncodeTime", 0));
        }
        if (rtp.has("totalPacketSendDelay")) {
            info.setTotalPacketSendDelay(rtp.optDouble("totalPacketSendDelay", 0));
        }
        if (rtp.has("transportId")) {
            info.setTransportId(rtp.optString("transportId"));
        }

        if (codec != null) {
            if (codec.has("clockRate")) {
                info.setClockRate(codec.optInt("clockRate"));
            }
            if (codec.has("mimeType")) {
                info.setMimeType(codec.optString("mimeType"));
            }
        }

        // Audio processing values taken from the track entry, each set only when its key is
        // present.
        if (track != null) {
            if (track.has("postSnr")) {
                info.setPostSnr(track.optDouble("postSnr"));
            }
            if (track.has("priorSnr")) {
                info.setPriorSnr(track.optDouble("priorSnr"));
            }
            if (track.has("priorSpeechProbability")) {
                info.setPriorSpeechProbability(track.optDouble("priorSpeechProbability"));
            }
            if (track.has("speechProbability")) {
                info.setSpeechProbability(track.optDouble("speechProbability"));
            }
            if (track.has("noiseSuppressionGain")) {
                info.setNoiseSuppressionGain(track.optDouble("noiseSuppressionGain"));
            }
        }

        return info.build();
    }

    /**
     * Wraps an already serialized body with a header, so inbound and outbound messages share the
     * same Event type.
     */
    private Stats.Event buildEvent(Stats.Header header, ByteString body) {
        ThreadUtils2.assertWorkerThread();
        return Stats.Event.newBuilder()
            .setHeader(header)
            .setBody(body)
            .build();
    }

    /**
     * Builds one event per inbound-rtp entry of recvStats, then one per outbound-rtp entry of
     * sendStats, inbound first. Both headers share one timestamp taken at the start, so every
     * event of a round carries the same time. Codec and track entries are looked up in the same
     * array as their rtp entry. An empty array, or one with no matching entries, contributes no
     * events.
     */
    private Stats.EventList buildEventList(JSONArray sendStats, JSONArray recvStats) {
        ThreadUtils2.assertWorkerThread();
        Stats.EventList.Builder builder = Stats.EventList.newBuilder();

        long timestamp = System.currentTimeMillis();
        // 101: inbound rtp events
        Stats.Header header = buildHeader(101, timestamp);
        // One header object is reused for every inbound event of this round.
        for (int i = 0; i < recvStats.length(); i++) {
            JSONObject rtp = recvStats.optJSONObject(i);
            if (!isValidStat(rtp)
                || !(TextUtils.equals(rtp.optString("type"), "inbound-rtp"))) {
                continue;
            }
            JSONObject codec = findRelatedStats(recvStats, rtp, "codecId", "codec");
            JSONObject track = findRelatedStats(recvStats, rtp, "trackId", "track");
            Stats.ClientRTCInboundRtpStreamStats body = buildInboundRtpStats(rtp, codec, track);
            builder.addEvents(buildEvent(header, body.toByteString()));
            LogUtils2.verbose(TAG, "inbound-rtp,\nheader\n" + header + "\nbody:\n" + body);
        }

        // 102: outbound rtp events
        header = buildHeader(102, timestamp);
        for (int i = 0; i < sendStats.length(); i++) {
            JSONObject rtp = sendStats.optJSONObject(i);
            if (!isValidStat(rtp)
                || !(TextUtils.equals(rtp.optString("type"), "outbound-rtp"))) {
                continue;
            }
            JSONObject codec = findRelatedStats(sendStats, rtp, "codecId", "codec");
            JSONObject track = findRelatedStats(sendStats, rtp, "trackId", "track");
            Stats.ClientRTCOutboundRtpStreamStats body = buildOutboundRtpStats(rtp, codec, track);
            builder.addEvents(buildEvent(header, body.toByteString()));
            LogUtils2.verbose(TAG, "outbound-rtp,\nheader:\n" + header + "\nbody:\n" + body);
        }
        return builder.build();
    }

    /**
     * Reports send stats for the first outbound audio entry only. The break after dispatch means
     * further audio streams in the same array are ignored, both for reporting and for the
     * lastLocalAudioBytes update. If no such entry exists, nothing is dispatched and the stored
     * byte count stays as it was.
     */
    private void dispatchLocalAudioStats(JSONArray stats, long intervalSecond) {
        ThreadUtils2.assertWorkerThread();
        // intervalSecond arrives in milliseconds and is reassigned in whole seconds, at least 1.
        intervalSecond = toSeconds(intervalSecond);
        for (int i = 0; i < stats.length(); i++) {
            JSONObject rtp = stats.optJSONObject(i);
            if (!isValidStat(rtp)
                || !(TextUtils.equals(rtp.optString("type"), "outbound-rtp")
                && TextUtils.equals(rtp.optString("kind"), "audio"))) {
                continue;
            }

            int bytesSent = rtp.optInt("bytesSent");
            // Example: bytesSent 250000, previous 125000, interval 2000 ms, so 2 s. Then 125000 /
            // 2 = 62500, times 8 = 500000 bits per second. The division is integer, so any
            // remainder is dropped before the multiply.
            int sendBitrate = (int) ((bytesSent - lastLocalAudioBytes) / intervalSecond * 8);

            // Channels and sample rate come from the linked codec entry, with clockRate used as
            // the sample rate; both stay 0 without a codec entry.
            JSONObject codec = findRelatedStats(stats, rtp, "codecId", "codec");
            int channels = 0;
            int sampleRate = 0;
            if (codec != null) {
                channels = codec.optInt("channels");
                sampleRate = codec.optInt("clockRate");
            }

            // Loss and RTT come from the remote-inbound-rtp entry that the outbound entry names in
            // remoteId, and the kind check rejects an entry of the other kind. packetsLost is
            // passed on as the cumulative count read, not a per-interval delta.
            JSONObject remoteRtp = findRelatedStats(stats, rtp, "remoteId", "remote-inbound-rtp");
            int packetLoss = 0;
            float roundTripTime = 0.0F;
            if (remoteRtp != null
                && TextUtils.equals(remoteRtp.optString("kind"), "audio")) {
                packetLoss = remoteRtp.optInt("packetsLost");
                roundTripTime = (float) remoteRtp.optDouble("roundTripTime", 0.0);
            }

            LocalAudioStats audioStats = new LocalAudioStats(
                channels,
                sampleRate,
                sendBitrate,
                packetLoss,
                roundTripTime);
            LogUtils2.debug(TAG, "dispatchLocalAudioStats, seconds: " + intervalSecond + ", stats: " + audioStats);
            dispatcher.onLocalAudioStats(audioStats);

            // Stored only after a dispatch, so the next round measures from this point.
            lastLocalAudioBytes = bytesSent;
            break;
        }
    }

    /**
     * Same shape as dispatchLocalAudioStats, for the first outbound video entry. Resolution and
     * frame rate are read straight from the rtp entry rather than from a track entry.
     */
    private void dispatchLocalVideoStats(JSONArray stats, long intervalSecond) {
        ThreadUtils2.assertWorkerThread();
        intervalSecond = toSeconds(intervalSecond);
        for (int i = 0; i < stats.length(); i++) {
            JSONObject rtp = stats.optJSONObject(i);
            if (!isValidStat(rtp)
                || !(TextUtils.equals(rtp.optString("type"), "outbound-rtp")
                && TextUtils.equals(rtp.optString("kind"), "video"))) {
                continue;
            }

            int width = rtp.optInt("frameWidth");
            int height = rtp.optInt("frameHeight");
            // optInt truncates a fractional rate, so 29.97 becomes 29.
            int fps = rtp.optInt("framesPerSecond");
            int bytesSent = rtp.optInt("bytesSent");
            int sendBitrate = (int) ((bytesSent - lastLocalVideoBytes) / intervalSecond * 8);

            JSONObject remoteRtp = findRelatedStats(stats, rtp, "remoteId", "remote-inbound-rtp");
            int packetLoss = 0;
            float roundTripTime = 0.0F;
            if (remoteRtp != null
                && TextUtils.equals(remoteRtp.optString("kind"), "video")) {
                packetLoss = remoteRtp.optInt("packetsLost");
                roundTripTime = (float) remoteRtp.optDouble("roundTripTime", 0.0);
            }

            LocalVideoStats videoStats = new LocalVideoStats(
                width,
                height,
                sendBitrate,
                fps,
                packetLoss,
                roundTripTime);
            LogUtils2.debug(TAG, "dispatchLocalVideoStats, seconds: " + intervalSecond + ", stats: " + videoStats);
            dispatcher.onLocalVideoStats(videoStats);

            lastLocalVideoBytes = bytesSent;
            break;
        }
    }

    /**
     * Computes the receive bitrate for the first inbound audio entry. A negative start time
     * returns at once and leaves lastRemoteAudioBytes untouched. A positive one marks this round
     * as filtered and resets the gate to zero: the bitrate is computed and the byte count
     * recorded, but nothing is dispatched. The following round's delta therefore covers one
     * interval rather than the whole paused period.
     */
    private void dispatchRemoteAudioStats(JSONArray stats, long intervalSecond) {
        ThreadUtils2.assertWorkerThread();
        if (remoteAudioStartMillis < 0) {
            return;
        }
        boolean filtered = remoteAudioStartMillis > 0;
        remoteAudioStartMillis = 0;
        intervalSecond = toSeconds(intervalSecond);
        for (int i = 0; i < stats.length(); i++) {
            JSONObject rtp = stats.optJSONObject(i);
            if (!isValidStat(rtp)
                || !(TextUtils.equals(rtp.optString("type"), "inbound-rtp")
                && TextUtils.equals(rtp.optString("kind"), "audio"))) {
                continue;
            }

            int bytesReceived = rtp.optInt("bytesReceived");
            int receiveBitrate = (int) ((bytesReceived - lastRemoteAudioBytes) / intervalSecond * 8);
            // Dispatch also needs a known remote user; without one, the byte count is still
            // recorded below.
            if (!TextUtils.isEmpty(remoteUserId) && !filtered) {
                RemoteAudioStats audioStats = new RemoteAudioStats(receiveBitrate);
                LogUtils2.debug(TAG, "dispatchRemoteAudioStats, seconds: " + intervalSecond + ", stats: " + audioStats);
                dispatcher.onRemoteAudioStats(remoteUserId, audioStats);
            }

            lastRemoteAudioBytes = bytesReceived;
            break;
        }
    }

    /**
     * Video counterpart of dispatchRemoteAudioStats with the same gate; it also derives frame rate
     * from framesDecoded and takes resolution from the linked track entry.
     */
    private void dispatchRemoteVideoStats(JSONArray stats, long intervalSecond) {
        ThreadUtils2.assertWorkerThread();
        if (remoteVideoStartMillis < 0) {
            return;
        }
        boolean filtered = remoteVideoStartMillis > 0;
        remoteVideoStartMillis = 0;
        intervalSecond = toSeconds(intervalSecond);
        for (int i = 0; i < stats.length(); i++) {
            JSONObject rtp = stats.optJSONObject(i);
            if (!isValidStat(rtp)
                || !(TextUtils.equals(rtp.optString("type"), "inbound-rtp")
                && TextUtils.equals(rtp.optString("kind"), "video"))) {
                continue;
            }

            int bytesReceived = rtp.optInt("bytesReceived");
            int receiveBitrate = (int) ((bytesReceived - lastRemoteVideoBytes) / intervalSecond * 8);

            int framesDecoded = rtp.optInt("framesDecoded");
            // Example: framesDecoded 900, previous 600, interval 10000 ms, so 10 s. Then 300 / 10
            // = 30 fps.
            int fps = (int) ((framesDecoded - lastRemoteVideoFrames) / intervalSecond);
            int width = 0;
            int height = 0;
            // Width and height stay 0 when the inbound entry has no trackId or no matching track
            // entry.
            JSONObject track = findRelatedStats(stats, rtp, "trackId", "track");
            if (track != null) {
                width = track.optInt("frameWidth");
                height = track.optInt("frameHeight");
            }

            if (!TextUtils.isEmpty(remoteUserId) && !filtered) {
                RemoteVideoStats videoStats = new RemoteVideoStats(width, height, receiveBitrate, fps);
                LogUtils2.debug(TAG, "dispatchRemoteVideoStats, seconds: " + intervalSecond + ", stats: " + videoStats);
                dispatcher.onRemoteVideoStats(remoteUserId, videoStats);
            }

            // Both baselines advance together, even in a filtered round.
            lastRemoteVideoBytes = bytesReceived;
            lastRemoteVideoFrames = framesDecoded;
            break;
        }
    }

    /**
     * CPU usage is sampled and dispatched on every round, whatever state the transports are in.
     */
    private void dispatchRtcStats() {
        ThreadUtils2.assertWorkerThread();
        RtcStats rtcStats = new RtcStats(collector.getAppCpuUsage());
        LogUtils2.debug(TAG, "dispatchRtcStats, stats: " + rtcStats);
        dispatcher.onRtcStats(rtcStats);
    }

    /**
     * Scans linearly for the entry whose type equals the given type and whose id equals the value
     * stored under idKey in rtp; the first match wins. Returns null for a null array or rtp, an
     * empty or missing id, or no match, so callers treat every link as optional.
     */
    private JSONObject findRelatedStats(JSONArray array, JSONObject rtp, String idKey, String type) {
        ThreadUtils2.assertWorkerThread();
        if (array == null || rtp == null) {
            return null;
        }

        String id = rtp.optString(idKey);
        if (TextUtils.isEmpty(id)) {
            return null;
        }

        for (int i = 0; i < array.length(); i++) {
            JSONObject stat = array.optJSONObject(i);
            if (stat == null) {
                continue;
            }
            if (TextUtils.equals(stat.optString("type"), type)
                && TextUtils.equals(stat.optString("id"), id)) {
                return stat;
            }
        }
        return null;
    }

    /**
     * Runs one polling round. isDisposed is checked first so that a tick already queued when the
     * subscription is disposed does nothing. Listener callbacks run before the upload is built, in
     * the order local audio, local video, remote audio, remote video, then CPU.
     */
    private void collectStats(
            final SendTransport sendTransport,
            final RecvTransport recvTransport,
            long intervalMillis,
            Long tick) throws Exception {

        if (isDisposed()) {
            return;
        }

        // Closed transports are not queried for stats.
        String sendStatsStr = "";
        if (!sendTransport.isClosed()) {
            sendStatsStr = sendTransport.getStats();
        }
        JSONArray sendStats = new JSONArray(sendStatsStr);

        String recvStatsStr = "";
        if (!recvTransport.isClosed()) {
            recvStatsStr = recvTransport.getStats();
        }
        JSONArray recvStats = new JSONArray(recvStatsStr);

        dispatchLocalAudioStats(sendStats, intervalMillis);
        dispatchLocalVideoStats(sendStats, intervalMillis);
        dispatchRemoteAudioStats(recvStats, intervalMillis);
        dispatchRemoteVideoStats(recvStats, intervalMillis);
        dispatchRtcStats();

        collector.printAppMemInfo();
        collector.printSysMemInfo();

        // Only event-list building is guarded. A failure there is logged and skips this round's
        // upload, while exceptions from the dispatch calls above propagate to the subscriber's
        // error handler.
        Stats.EventList body = null;
        try {
            body = buildEventList(sendStats, recvStats);
        } catch (Exception e) {
            LogUtils2.warn(TAG, "buildStatsEventList", e);
        }
        // Nothing is sent when the round produced no events.
        if (body != null && body.getEventsCount() > 0) {
            sendRequest("rtcStats", body);
        }
    }

    /**
     * Converts the interval to whole seconds for the rate math, at least 1, so the divisions never
     * divide by zero. Example: 2500 gives 2, and 999 gives 0, which becomes 1.
     */
    private long toSeconds(long milli) {
        long second = milli / 1000;
        return (second < 1) ? 1 : second;
    }

    /**
     * Updates the fields the remote dispatch methods read. Ids 101 and 103 set the audio gate to
     * the current time, and 100 and 102 stop it. 201/203 and 200/202 do the same for video. 1 and
     * 3 record the remote user id. Unknown ids are ignored. A stopped gate resumes only when an
     * event sets a start time again.
     */
    @Override
    public void onRemoteUserEvent(String remoteUserId, int eventId) {
        // -1 stops remote stats dispatching, a start time skips one round
        switch (eventId) {
            case 101:
            case 103:
                remoteAudioStartMillis = System.currentTimeMillis();
                break;
            case 100:
            case 102:
                remoteAudioStartMillis = -1;
                break;
            case 201:
            case 203:
                remoteVideoStartMillis = System.currentTimeMillis();
                break;
            case 200:
            case 202:
                remoteVideoStartMillis = -1;
                break;
            case 1:
            case 3:
                this.remoteUserId = remoteUserId;
                break;
            // Clearing the user also stops both gates, so a later user needs start events before
            // remote stats flow again; recording a user at 1 or 3 leaves the gates as they are.
            case 0:
            case 4:
                this.remoteUserId = null;
                remoteAudioStartMillis = -1;
                remoteVideoStartMillis = -1;
                break;
            default:
                break;
        }
    }

    /**
     * Starts polling: Observable.interval emits first after one full interval, then every
     * intervalMillis. Ticks are observed on the given handler's looper or, with a null handler, on
     * the RxJava io scheduler. The subscription goes to addDisposable. An error from collectStats
     * is logged and, under RxJava rules, ends the stream, so no further rounds run.
     */
    public void startRecording(
            SendTransport sendTransport,
            RecvTransport recvTransport,
            long intervalMillis,
            Handler handler) {
        LogUtils2.info(TAG, "record, intervalMillis: " + intervalMillis);
        addDisposable(Observable.interval(intervalMillis, TimeUnit.MILLISECONDS)
            .observeOn(handler != null ? AndroidSchedulers.from(handler.getLooper()) : io.reactivex.schedulers.Schedulers.io())
            .subscribe(tick -> collectStats(sendTransport, recvTransport, intervalMillis, tick),
                error -> LogUtils2.warn(TAG, "record", error)));
    }

}
