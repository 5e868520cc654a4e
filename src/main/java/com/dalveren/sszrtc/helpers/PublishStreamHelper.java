/*
 * Tracks each publish-stream URL with its transcoding flag and the last state and error code
 * reported for it, and turns publishStreamState notifications into change callbacks on the
 * dispatcher. Adding a URL sets its state to (0, 0), and a notification equal to the stored pair
 * is swallowed, so listeners see only changes. recover resets every stored state and re-adds each
 * URL through the transport helper. Every public method is synchronized over concurrent maps.
 */
package com.dalveren.sszrtc.helpers;

import android.text.TextUtils;

import androidx.core.util.Pair;

import com.dalveren.sszrtc.utils.LogUtils2;
import com.dalveren.sszrtc.utils.dispatchers.MainThreadDispatcher;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 多CDN流识别逻辑
 */
public final class PublishStreamHelper {
    private static final String TAG = "PublishStreamHelper";
    private final Map<String, Boolean> transcodingByUrl;
    /**
     * Same keys as transcodingByUrl; each value is the last (state, errCode) passed to the
     * dispatcher.
     */
    private final Map<String, Pair<Integer, Integer>> stateByUrl;
    private final MainThreadDispatcher dispatcher;

    public PublishStreamHelper(MainThreadDispatcher dispatcher) {
        this.dispatcher = Objects.requireNonNull(dispatcher);
        this.transcodingByUrl = new ConcurrentHashMap<>();
        this.stateByUrl = new ConcurrentHashMap<>();
    }

    public synchronized void addPublishStreamUrl(String url, boolean transcoding) {
        LogUtils2.info(TAG, "addPublishStreamUrl, url: " +  url + ", transcodingEnabled: " + transcoding);
        transcodingByUrl.put(url, transcoding);
        // Because of this starting pair, a (0, 0) report right after adding is not forwarded.
        stateByUrl.put(url, new Pair<>(0, 0));
    }

    public synchronized void clear() {
        LogUtils2.info(TAG, "clear");
        this.transcodingByUrl.clear();
        this.stateByUrl.clear();
    }

    public synchronized boolean dispatchPublishStreamState(String method, JSONObject data) {
        // Returns true whenever the method is publishStreamState with data, even for unknown URLs,
        // marking the message as handled; false lets other handlers take it. Missing fields read
        // as an empty string or 0.
        if (TextUtils.equals(method, "publishStreamState") && data != null) {
            String url = data.optString("url");
            int state = data.optInt("state");
            int errCode = data.optInt("errCode");
            Pair<Integer, Integer> result = stateByUrl.get(url);
            if (result == null) {
                LogUtils2.debug(TAG,"dispatch, invalid url: " + url  + ", state: " + state + ", errCode: " + errCode);
                return true;
            }

            // The Integer fields are unboxed and compared as numbers. With stored (1, 0), an
            // incoming state 1 with errCode 0 is dropped, while state 2 stores the new pair and
            // notifies.
            if (result.first == state && result.second == errCode) {
                LogUtils2.debug(TAG,"dispatch, same url: " + url  + ", state: " + state + ", errCode: " + errCode);
            } else {
                LogUtils2.debug(TAG,"dispatch, diff url: " + url  + ", state: " + state + ", errCode: " + errCode);
                stateByUrl.put(url, new Pair<>(state, errCode));
                dispatcher.onPublishStreamStateChanged(url, state, errCode);
            }
            return true;
        }
        return false;
    }

    public synchronized void recover(String peerId, TransportHelper transportHelper) {
        LogUtils2.info(TAG, "recover, peerId: " + peerId);
        for (Map.Entry<String, Pair<Integer, Integer>> entry : stateByUrl.entrySet()) {
            // Resetting to (0, 0) means any nonzero report after re-adding will be forwarded
            // again.
            entry.setValue(new Pair<>(0, 0));
        }

        for (Map.Entry<String, Boolean> entry : transcodingByUrl.entrySet()) {
            transportHelper.addPublishStreamUrl(peerId, entry.getKey(), entry.getValue(), null);
        }
    }

    public synchronized void removePublishStreamUrl(String url) {
        LogUtils2.info(TAG, "removePublishStreamUrl, url: " +  url);
        // Removed from both maps, so later notifications for this URL count as unknown and are
        // dropped.
        transcodingByUrl.remove(url);
        stateByUrl.remove(url);
    }
}
