/*
 * Logs each publish stream state change at debug level with its URL, state and code, and labels
 * the code error for every state.
 */
package com.dalveren.sszrtc.utils.interfaces;

import com.dalveren.sszrtc.interfaces.PublishStateListener;
import com.dalveren.sszrtc.utils.LogUtils2;

public final class DefaultPublishStreamListener implements PublishStateListener {
    @Override
    public void onPublishStreamStateChanged(String url, int state, int code) {
        LogUtils2.debug("DefaultPublishStreamListener", "onPublishStreamStateChanged, url: " + url + ", state: " + state + ", error: " + code);
    }
}
