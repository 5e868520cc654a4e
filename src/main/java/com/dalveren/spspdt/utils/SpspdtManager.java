package com.dalveren.spspdt.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dalveren.spspdt._0OO0oOooo0.SdkManager;
import com.dalveren.spspdt.model.ReportPayload;
import com.dalveren.spspdt.utils.timesync.TimeSyncInitializer;

import org.json.JSONObject;

import java.util.Locale;

/**
 * The SDK's device data: the fingerprint payload (this run, the device and its accessibility
 * state, at the synced time) and the SHPSEC data that binds a device id to that fingerprint.
 * Both are base64 of JSON.
 */
public final class SpspdtManager {
    private static final SpspdtManager instance = new SpspdtManager();

    public static SpspdtManager getInstance() {
        return instance;
    }

    public String buildAuthPayload() {
        try {
            SdkManager sdk = SdkManager.getInstance();
            ReportPayload payload = new ReportPayload();
            payload.setEventId(sdk.getRunId());
            payload.setTimestamp(TimeSyncInitializer.getSyncedTimeMillis());
            payload.setDeviceId(sdk.getDeviceId());
            payload.setDeviceModel(DeviceInfo.getDeviceModel());
            payload.setOsVersion(Build.VERSION.RELEASE);
            payload.setSdkVersion(String.valueOf(DeviceInfo.getSdkVersion()));
            payload.setNetworkType(String.valueOf(sdk.getNetworkType()));
            payload.setLocale(Locale.getDefault().toString());
            Context context = sdk.getContext();
            if (context != null) {
                payload.setExtraJson(DeviceInfo.buildDeviceJson(context));
            }
            return CryptoUtils.base64Encode(JsonUtils.toJsonStringOrEmpty(payload).getBytes("UTF-8"));
        } catch (Throwable t) {
            LogUtils2.logErrorStackTrace(t);
            return "";
        }
    }

    public String queryDeviceInfo(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            SdkManager.getInstance().attachContext(context);
            JSONObject data = new JSONObject();
            data.put("device_id", key);
            data.put("fingerprint", CryptoUtils.hashString(buildAuthPayload()));
            data.put("time", TimeSyncInitializer.getSyncedTimeMillis());
            return CryptoUtils.base64Encode(data.toString().getBytes("UTF-8"));
        } catch (Throwable t) {
            LogUtils2.logErrorStackTrace(t);
            return "";
        }
    }
}
