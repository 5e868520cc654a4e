package com.dalveren.szpushwrapper;

import android.os.Bundle;

/**
 * Receives the push events of an RTC live session, numbered as the live SDK's event codes, on the
 * main thread.
 */
public interface IRtcLiveManagerListener {

    void onPushEvent(int event, Bundle extra);
}
