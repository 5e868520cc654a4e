package com.dalveren.szpushwrapper;

import android.os.Bundle;

/**
 * Receives each net status sample of the pusher (bitrates, fps, speed, as a bundle).
 */
public interface INetStatusCallback {

    void onNetStatus(Bundle bundle);
}
