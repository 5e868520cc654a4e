package com.dalveren.sz.yasea.contract;

import android.os.Bundle;

/**
 * Receives the publisher's push events (codes as SSZ*MonitorImpl send them) and its periodic
 * network status.
 */
public interface SSZLivePushListener {

    void onPushEvent(int event, Bundle params);

    void onNetStatus(Bundle status);
}
