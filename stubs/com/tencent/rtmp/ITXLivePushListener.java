/*
 * Stand-in for the Tencent LiteAV live SDK (package com.tencent.rtmp), a native RTMP push engine
 * that no registry serves. It keeps the pusher's configuration and state (preview, pushing,
 * paused) and tells its listener the push events a session goes through, but encodes and sends
 * no media.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {

    void onPushEvent(int event, Bundle params);

    void onNetStatus(Bundle status);
}
