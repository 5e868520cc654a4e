package com.dalveren.szpushwrapper;

import android.os.Bundle;

/**
 * Listener of a live pusher: its net status samples and push events (numbered as the live SDK's
 * event codes), the push lifecycle, and the push commands passed through to the host.
 */
public interface ILivePusherListener {

    void onNetStatus(Bundle bundle);

    void onPushEvent(int event, Bundle bundle);

    void onPushBefore();

    void onPushEnd();

    void onPausePush();

    void onResumePush();

    void startPush();

    void stopPush();

    void pausePush();

    void resumePush();

    void startCameraPreview();

    void switchCamera();
}
