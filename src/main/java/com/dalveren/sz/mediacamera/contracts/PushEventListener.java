package com.dalveren.sz.mediacamera.contracts;

import android.os.Bundle;

/**
 * The publisher's push events (source, encoder and channel events by code), which
 * {@code PushEventDispatcher} posts on its handler.
 */
public interface PushEventListener {

    void onPushEvent(int event, Bundle params);
}
