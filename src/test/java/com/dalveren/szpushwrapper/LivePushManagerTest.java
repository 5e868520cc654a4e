package com.dalveren.szpushwrapper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.dalveren.sz.yasea.capture.SSZCloudVideoView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LivePushManagerTest {

    /**
     * A push through the app's own backend (camera view, publisher, librtmp channel): without the
     * native RTMP library the connection fails, and with no retries left the listener hears the
     * connect failure (3002) and the give-up event (-1307).
     */
    @Test
    public void pushThatCannotConnectReportsFailureToListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LivePushManager manager = new LivePushManager(app, new SSZCloudVideoView(app));
        List<Integer> events = new CopyOnWriteArrayList<>();
        manager.setLivePusherListener(new RecordingListener(events));
        manager.setPushConfig(null);
        manager.setRettyCount(0);
        manager.startCameraPreview();
        manager.setPushUrl("rtmp://127.0.0.1:1/live/test");

        assertTrue(manager.startPush());
        for (int i = 0; i < 200 && !events.contains(-1307); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(String.valueOf(events), events.contains(3002));
        assertTrue(String.valueOf(events), events.contains(-1307));
        manager.stopPush();
    }

    private static class RecordingListener implements ILivePusherListener {
        private final List<Integer> events;

        RecordingListener(List<Integer> events) {
            this.events = events;
        }

        @Override public void onNetStatus(Bundle bundle) { }
        @Override public void onPushEvent(int event, Bundle bundle) { events.add(event); }
        @Override public void onPushBefore() { }
        @Override public void onPushEnd() { }
        @Override public void onPausePush() { }
        @Override public void onResumePush() { }
        @Override public void startPush() { }
        @Override public void stopPush() { }
        @Override public void pausePush() { }
        @Override public void resumePush() { }
        @Override public void startCameraPreview() { }
        @Override public void switchCamera() { }
    }
}
