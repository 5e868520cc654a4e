/*
 * Collects MTR trace events and uploads them in batches. Each probe callback builds a Stats.Event,
 * with a header of stats type 205 and a serialized Trace.MtrEvent body, on the calling thread,
 * then posts it to the Handler, so the pending list is appended only on that handler's looper.
 * start records the timestamp copied into every event and subscribes to an interval timer observed
 * on the same looper; each tick sends all pending events as one EventList under the "rtcTrace"
 * tag. Disposing the timer subscription triggers one more drain.
 */
package com.dalveren.sszrtc.helpers.proto;

import android.content.Context;
import android.os.Handler;

import com.google.protobuf.ByteString;
import com.dalveren.sszrtc.JoinParams;
import com.dalveren.sszrtc.monitor.Monitor2;
import com.dalveren.sszrtc.mtr.MTRObserver;
import com.dalveren.sszrtc.mtr.MTRProbe;
import com.dalveren.sszrtc.mtr.MTRProbeReply;
import com.dalveren.sszrtc.proto.Stats;
import com.dalveren.sszrtc.proto.Trace;
import com.dalveren.sszrtc.utils.LogUtils2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public final class MtrHelper extends CommonStatsHelper implements MTRObserver {

    public MtrHelper(Context context, JoinParams config, Monitor2 monitor, Handler handler) {
        super(context, config, monitor);
        this.handler = handler;
        pendingEvents = new CopyOnWriteArrayList<>();
    }

    /**
     * The timestamp is read here, at callback time, not when the event is later drained, so events
     * in one batch keep their own times.
     */
    private Stats.Event buildEvent(String eventType, MTRProbe probe, MTRProbeReply reply) {
        Stats.Header header = buildHeader(205, System.currentTimeMillis());

        Trace.MtrEvent.Builder bodyBuilder = Trace.MtrEvent.newBuilder();
        bodyBuilder.setEventType(eventType);
        bodyBuilder.setRoomId(getConfig().getRoomId());
        bodyBuilder.setStartTs(startTimestamp);
        bodyBuilder.setCycle(probe.getCycle());
        bodyBuilder.setTtl(probe.getTTL());
        bodyBuilder.setSn(probe.getSN());
        // A timeout whose sum would pass Long.MAX_VALUE is left unset rather than overflowing;
        // for example 2 s and 500000 µs give 2500000 µs.
        if (probe.getTimeoutTimeSec() <= MAX_TIMEOUT_SEC
                && probe.getTimeoutTimeUsec()
                        <= (MAX_TIMEOUT_SEC - probe.getTimeoutTimeSec()) * 1_000_000L + MAX_TIMEOUT_USEC) {
            bodyBuilder.setProbeTimeOut(probe.getTimeoutTimeSec() * 1_000_000L + probe.getTimeoutTimeUsec());
        }
        // Probe events pass a null reply, so the reply fields keep their protobuf defaults.
        if (reply != null) {
            bodyBuilder.setReplyDnsRecord(reply.getDNSRecord());
            bodyBuilder.setReplyIp(reply.getIP());
            bodyBuilder.setReplyRtt(reply.getRTTUs());
            // Codes outside 0 to 3 match no case and leave the reply type unset.
            switch (reply.getType()) {
                case 1:
                    bodyBuilder.setReplyType(Trace.MtrReplyType.Reply);
                    break;
                case 0:
                    bodyBuilder.setReplyType(Trace.MtrReplyType.TTLExpired);
                    break;
                case 2:
                    bodyBuilder.setReplyType(Trace.MtrReplyType.NoReply);
                    break;
                case 3:
                    bodyBuilder.setReplyType(Trace.MtrReplyType.NoRoute);
                    break;
            }
        }

        Trace.MtrEvent mtrEvent = bodyBuilder.build();
        ByteString body = mtrEvent.toByteString();

        return Stats.Event.newBuilder()
                .setHeader(header)
                .setBody(body)
                .build();
    }

    /**
     * Must run on the handler looper, the same thread that appends, so no events are added between
     * the copy loop and clear.
     */
    private void drainEvents() {
        if (pendingEvents.isEmpty()) {
            return;
        }

        LogUtils2.info(TAG, "drain, size: " + pendingEvents.size());
        Stats.EventList.Builder listBuilder = Stats.EventList.newBuilder();
        for (Stats.Event event : pendingEvents) {
            listBuilder.addEvents(event);
        }
        // Cleared before sending, so a batch is never sent twice even if sendRequest fails.
        pendingEvents.clear();

        try {
            sendRequest("rtcTrace", listBuilder.build());
        } catch (JSONException e) {
            LogUtils2.warn(TAG, "drain", e);
        }
    }

    private void addReplyEvent(Stats.Event event) {
        pendingEvents.add(event);
    }

    private void addProbeEvent(Stats.Event event) {
        pendingEvents.add(event);
    }

    private final Handler handler;
    private final List<Stats.Event> pendingEvents;

    /**
     * Stays 0 in events built before start is called.
     */
    private long startTimestamp;

    @Override
    public void onProbeReplyReceived(MTRProbe probe, MTRProbeReply reply) {
        LogUtils2.verbose(TAG, "onProbeReplyReceived, probe: " + probe + ", reply: " + reply);
        Stats.Event event = buildEvent("Reply", probe, reply);
        // Posting keeps every list mutation on the handler's thread, in callback order.
        handler.post(() -> addReplyEvent(event));
    }

    @Override
    public void onProbeSent(MTRProbe probe) {
        LogUtils2.verbose(TAG, "onProbeSent, probe: " + probe);
        Stats.Event event = buildEvent("Probe", probe, null);
        handler.post(() -> addProbeEvent(event));
    }

    /**
     * The first tick comes one interval after subscribing; with 5000, drains happen at about 5 s,
     * 10 s and so on. Calling start again adds a second timer and resets the start timestamp.
     */
    public MtrHelper start(long intervalMs) {
        startTimestamp = System.currentTimeMillis();
        LogUtils2.info(TAG, "start, mStartTimestamp: " + startTimestamp);
        addDisposable(
                Observable.interval(intervalMs, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.from(handler.getLooper()))
                        .doOnDispose(this::drainEvents)
                        .subscribe(
                                this::onTimerTick,
                                e -> LogUtils2.warn(TAG, "start", e)
                        )
        );
        return this;
    }

    private void onTimerTick(Long tick) throws Exception {
        drainEvents();
    }

    @Override
    public void dispose() {
        // The base class removes the network observer here.
        super.dispose();
        LogUtils2.info(TAG, "dispose");
    }

    private static final String TAG = "MTRHelper";
    // Bounds keeping sec * 1_000_000 + usec within Long.MAX_VALUE.
    private static final long MAX_TIMEOUT_SEC = 9223372036854L;
    private static final long MAX_TIMEOUT_USEC = 775807L;
}
