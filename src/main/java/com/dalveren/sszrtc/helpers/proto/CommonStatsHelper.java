/*
 * Supplies shared plumbing for protobuf stats helpers. Each report header is stamped with the join
 * config, app and SDK versions, device identity and the latest network type, which starts from
 * ErrorMapper at construction and is then updated by NetworkMonitor callbacks. Subclasses build
 * messages with buildHeader, filter raw stats JSON with isValidStat, and pass finished messages to
 * sendRequest, which queues them on the Monitor2. The constructor registers this object as a
 * network observer, so dispose must be called to unregister it; after disposal sendRequest drops
 * messages.
 */
package com.dalveren.sszrtc.helpers.proto;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.google.protobuf.MessageLite;
import com.dalveren.sszrtc.JoinParams;
import com.dalveren.sszrtc.helpers.RtcEngineHelper;
import com.dalveren.sszrtc.monitor.Monitor2;
import com.dalveren.sszrtc.proto.Stats;
import com.dalveren.sszrtc.utils.DeviceIdUtils;
import com.dalveren.sszrtc.utils.ErrorMapper;
import com.dalveren.sszrtc.utils.LogUtils2;
import com.dalveren.sszrtc.utils.VersionUtils;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.NetworkChangeDetector;
import org.webrtc.NetworkMonitor;

class CommonStatsHelper extends RtcEngineHelper implements NetworkMonitor.NetworkObserver {

    private final Context context;
    private final JoinParams config;
    private final Monitor2 monitor;

    /**
     * Integer code copied into every header; after a switch to Wi-Fi, headers built from then on
     * carry 1.
     */
    private int networkType;
    /**
     * Null until setAbTestGroups is called; the list is stored as given, so later changes by the
     * caller show up in later headers.
     */
    private List<String> abTestGroups;

    public CommonStatsHelper(Context context, JoinParams config, Monitor2 monitor) {
        this.context = Objects.requireNonNull(context);
        this.config = Objects.requireNonNull(config);
        this.monitor = Objects.requireNonNull(monitor);
        this.networkType = ErrorMapper.getNetworkType(context);
        // From here the singleton monitor refers to this object until dispose removes it.
        NetworkMonitor.getInstance().addObserver(this);
    }

    @Override
    public void dispose() {
        super.dispose();
        NetworkMonitor.getInstance().removeObserver(this);
    }

    /**
     * Only statsType and timestamp vary by caller; scene and platform are fixed at 1 and 0, and
     * the OS version is the SDK level as text, for example "33".
     */
    protected final Stats.Header buildHeader(int statsType, long timestamp) {
        Stats.Header.Builder builder = Stats.Header.newBuilder();
        builder.setAppId(config.getAppId());
        builder.setUid(config.getUserId());
        builder.setSceneId(1);
        builder.setStatsType(statsType);
        builder.setClientVersion(VersionUtils.getAppVersion(context));
        builder.setSdkVersion(VersionUtils.getVersionFromJson(context));
        builder.setDeviceId(DeviceIdUtils.getDeviceId(context));
        builder.setDeviceModel(Build.MODEL);
        builder.setPlatform(0);
        builder.setOsVersion(String.valueOf(Build.VERSION.SDK_INT));
        builder.setNetwork(networkType);
        builder.setTimestamp(timestamp);
        // Read once into a local so that a concurrent setAbTestGroups cannot change the field
        // between the null check and addAllAbTest.
        List<String> abTestGroups = this.abTestGroups;
        if (abTestGroups != null) {
            builder.addAllAbTest(abTestGroups);
        }
        return builder.build();
    }

    /**
     * optString returns an empty string for an absent key, so stats lacking id or trackIdentifier
     * still pass; only null JSON or the two exact matches below are rejected.
     */
    protected final boolean isValidStat(JSONObject json) {
        if (json == null) {
            return false;
        }

        // invalid stats id.
        String id = json.optString("id");
        String trackIdentifier = json.optString("trackIdentifier");
        if (TextUtils.equals(id, "RTCInboundRTPVideoStream_1234")) {
            return false;
        }
        // invalid track identifier.
        if (TextUtils.equals(trackIdentifier, "probator")) {
            return false;
        }

        return true;
    }

    protected final JoinParams getConfig() {
        return config;
    }

    /**
     * Once disposed this only logs; otherwise the serialized message is Base64-encoded under the
     * tag as the key, for example {"rtcTrace": "..."}, and queued as a "request" record.
     */
    protected final void sendRequest(String tag, MessageLite message) throws JSONException {
        if (isDisposed()) {
            LogUtils2.warn(TAG, "notify, but has been disposed.");
            return;
        }
        JSONObject body = new JSONObject();
        body.put(tag, Base64.encodeToString(message.toByteArray(), Base64.DEFAULT));

        monitor.enqueueRecord("request", tag, body);
    }

    public void setAbTestGroups(List<String> abTestGroups) {
        this.abTestGroups = abTestGroups;
    }

    @Override
    public final void onConnectionTypeChanged(NetworkChangeDetector.ConnectionType connectionType) {
        LogUtils2.info(TAG, "onConnectionTypeChanged, connectionType: " + connectionType.name());
        switch (connectionType) {
            case CONNECTION_WIFI:
                networkType = 1;
                break;
            case CONNECTION_UNKNOWN_CELLULAR:
                networkType = 2;
                break;
            case CONNECTION_2G:
                networkType = 3;
                break;
            case CONNECTION_3G:
                networkType = 4;
                break;
            case CONNECTION_4G:
                networkType = 5;
                break;
            case CONNECTION_5G:
                networkType = 6;
                break;
            case CONNECTION_ETHERNET:
                networkType = 7;
                break;
            case CONNECTION_BLUETOOTH:
                networkType = 8;
                break;
            case CONNECTION_VPN:
                networkType = 9;
                break;
            case CONNECTION_NONE:
                networkType = 16;
                break;
            case CONNECTION_UNKNOWN:
            default:
                networkType = 0;
                break;
        }
    }

    private static final String TAG = "CommonHelper";
}
