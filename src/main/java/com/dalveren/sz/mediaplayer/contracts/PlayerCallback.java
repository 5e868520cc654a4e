/*
 * Receives status and event bundles together with the MediaPlayerApi that raised them.
 */
package com.dalveren.sz.mediaplayer.contracts;

import android.os.Bundle;

public interface PlayerCallback {
    void onStatus(MediaPlayerApi player, Bundle status);

    void onEvent(MediaPlayerApi player, int eventId, Bundle extra);
}
