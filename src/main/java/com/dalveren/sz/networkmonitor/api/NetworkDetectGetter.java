/*
 * Requests the speed-test address. It builds a fresh nonce and timestamp, signs them with
 * SignatureUtil and enqueues the call through NetworkManager's API. DetectResponseHandler then
 * relays the outcome to the caller's DetectCallback.
 */
package com.dalveren.sz.networkmonitor.api;

import com.dalveren.sz.networkmonitor.data.NetworkDetectResModel;
import com.dalveren.sz.networkmonitor.mng.NetworkManager;
import com.dalveren.sz.networkmonitor.util.NetworkMonitorLog;
import com.dalveren.sz.networkmonitor.util.SignatureUtil;
import com.dalveren.sz.szhttp.HttpCall;

import java.util.UUID;

/**
 * Gets speed data from server
 */
public class NetworkDetectGetter {
    private String TAG = "NetworkDetectGetter";

    public interface DetectCallback {
        void onDetectSuccess(NetworkDetectResModel model);

        void onError(int code, String msg);
    }

    public void fetchDetectData(final DetectCallback callback) {
        NetworkMonitorLog.logInfo(TAG, "getDetectData start");

        // A random UUID with its dashes removed gives a 32-hex-character nonce, new for every
        // request.
        final String nonce = UUID.randomUUID().toString().replaceAll("-", "");
        final long currentTime = System.currentTimeMillis();
        // The signed text is the nonce, then the salt string, then the timestamp in decimal,
        // joined in that order; the same nonce and time are also sent as query values.
        final String token = SignatureUtil.sign(new StringBuffer().append(nonce).append("YOUR_SIGN_SALT").append(currentTime).toString());
        final NetworkDetectApi nwApi = NetworkManager.getInstance().getNetworkApi();
        HttpCall<NetworkDetectResModel> call = nwApi.fetchSpeedTestAddr(nonce, currentTime, token, 1);

        call.enqueue(new DetectResponseHandler(NetworkDetectGetter.this, callback));
    }
}
