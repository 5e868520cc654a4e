/*
 * Static entry point that reports tracking data through one shared TrackingClient, which is
 * created on first use. init must run first: each report method logs an error and returns while no
 * application context is stored. Event reports build a TrackingInfo from the current session and
 * combine it with the scene, event, timestamp, A/B and channel values into a Header. The JSON body
 * is then sent as bytes inside an Event. Errors while building or sending a report are caught and
 * logged.
 */
package com.dalveren.sz.ssztracking;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.dalveren.sz.log.AppLog;
import com.dalveren.sz.ssztracking.rn.SSZRNTrackingEventModule;
import com.dalveren.sz.sztrackingkit.TrackingClient;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.dalveren.sz.sztrackingkit.util.TrackingDeviceUtil;
import com.squareup.wire.Message;

import java.util.List;

import okio.ByteString;

public class SSZTracker {

    /**
     * Created once, on the first report; volatile so that the double-checked creation hands a
     * fully built client to other threads.
     */
    private static volatile TrackingClient client;
    /**
     * Holds the application context rather than the caller's context, so an Activity passed to
     * init is not kept here.
     */
    private static Context appContext;

    /**
     * A timestamp of zero or below means now, e.g. 0 becomes System.currentTimeMillis(). The
     * network type is read from appContext each time a header is built.
     */
    private static Header buildHeader(TrackingInfo trackingInfo, int eventId, int sceneId, long timestamp, String abTest, String channel) {
        long tempTime;
        if (timestamp <= 0) {
            tempTime = System.currentTimeMillis();
        } else {
            tempTime = timestamp;
        }
        return new Header.Builder()
                .id(eventId)
                .scene_id(sceneId)
                .uid(trackingInfo.getUid())
                .client_ip(trackingInfo.getClientIp())
                .client_version(trackingInfo.getClientVersion())
                .country(trackingInfo.getCountry())
                .device_id(trackingInfo.getDeviceId())
                .device_model(trackingInfo.getDeviceModel())
                .os(trackingInfo.getOs())
                .os_version(trackingInfo.getOsVersion())
                .network(TrackingDeviceUtil.getNetworkType(appContext))
                .sdk_version(trackingInfo.getSdkVersion())
                .ua(trackingInfo.getUa())
                .timestamp(tempTime)
                .ab_test(abTest)
                .channel(channel)
                .build();
    }


    /**
     * Same double-checked creation as in reportEventFull; callers check appContext first because
     * the factory is given it.
     */
    private static void ensureClient(){
        if(client == null) {
            synchronized (SSZTracker.class) {
                if (client == null) {
                    client = (new TrackingClientFactory()).createClient(appContext);
                }
            }
        }
    }

    /**
     * Calls init with the React context before building the module, so events sent from JavaScript
     * can be reported without a separate init call.
     */
    public static SSZRNTrackingEventModule createReactModule(ReactApplicationContext reactContext) {
        init(reactContext);
        return new SSZRNTrackingEventModule(reactContext);
    }

    /**
     * A null context is ignored and any earlier value is kept; later calls replace it.
     */
    public static void init(Context appContext) {
        if (appContext != null) {
            SSZTracker.appContext = appContext.getApplicationContext();
        }
    }

    public static void reportEvent(int sceneId, int eventId, long timestamp, String jsonString) {
        reportEventFull(sceneId, eventId, timestamp, null, null, jsonString);
    }

    public static void reportEventWithAbTest(int sceneId, int eventId, long timestamp, String abTest, String jsonString) {
        reportEventFull(sceneId, eventId, timestamp, abTest, null, jsonString);
    }

    public static void reportEventFull(int sceneId, int eventId, long timestamp, String abTest, String channel, String jsonString) {
        if (appContext == null) {
            AppLog.error("SSZTracker has not been init yet!");
            return;
        }

        if (null == client) {
            synchronized (SSZTracker.class) {
                if (null == client) {
                    client = (new TrackingClientFactory()).createClient(appContext);
                }
            }
        }
        // Session data is reloaded for every event. A null jsonString throws here and is only
        // logged, and getBytes uses the platform default charset.
        try {
            TrackingInfo.TrackingInfoBuilder trackingInfoBuilder = new TrackingInfo.TrackingInfoBuilder();
            trackingInfoBuilder.loadSession();
            TrackingInfo trackingInfo = trackingInfoBuilder.build();
            Header header = buildHeader(trackingInfo, eventId, sceneId, timestamp, abTest, channel);
            Event event = new Event.Builder()
                    .header(header)
                    .body(ByteString.of(jsonString.getBytes()))
                    .build();
            client.report(event);
        } catch (Exception e) {
            AppLog.error(e, "report sz tracking failed.");
        }

    }

    /**
     * Sends an already built Wire message as it is, with no header step; a null message is
     * rejected and logged the same way as a missing init.
     */
    public static void reportMessage(Message msg) {
        if (appContext == null || msg == null) {
            AppLog.error("SSZTracker has not been init yet or message is null!");
            return;
        }
        ensureClient();

        try {
            client.report(msg);
        } catch (Exception e) {
            AppLog.error(e, "report sz tracking failed.");
        }
    }

    /**
     * Passes the whole list in a single reportList call; the entries in the list are not checked
     * here.
     */
    public static void reportMessages(List<Message> messageList) {
        if (appContext == null || messageList == null) {
            AppLog.error("SSZTracker has not been init yet or messageList is null!");
            return;
        }
        ensureClient();

        try {
            client.reportList(messageList);
        } catch (Exception e) {
            AppLog.error(e, "report sz tracking messageList failed.");
        }
    }
}
