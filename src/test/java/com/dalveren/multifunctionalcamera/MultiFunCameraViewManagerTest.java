package com.dalveren.multifunctionalcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.dalveren.multifunctionalcamera.react.MultiFunCameraView;
import com.dalveren.multifunctionalcamera.react.MultiFunCameraViewManager;
import com.dalveren.multifunctionalcamera.react.event.ErrorEvent;
import com.dalveren.multifunctionalcamera.state.CameraStateListener;
import com.dalveren.multifunctionalcamera.state.ReadyState;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.Event;
import com.ixtefen.rnrecyclerview.ReactTestContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiFunCameraViewManagerTest {

    private static int errorCode(Event event) {
        assertEquals("onError", event.getEventName());
        return ((ErrorEvent) event).getErrorCode();
    }

    @Test
    public void activeConfigStartsTheModeItNamesOnceTheCameraMayBeUsed() {
        List<Event> events = new ArrayList<>();
        ThemedReactContext context = ReactTestContext.create(events);
        MultiFunCameraViewManager manager = new MultiFunCameraViewManager();
        MultiFunCameraView view = manager.createView(7, context, null, null, null);

        manager.setActiveMode(view, "{\"mode\":0,\"config\":{\"flashMode\":1,\"output\":{\"quality\":60}}}");
        assertEquals(11, errorCode(events.get(0)));
        assertEquals(null, view.getState());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        manager.setActiveMode(view, "{\"mode\":0,\"config\":{\"flashMode\":1,\"output\":{\"quality\":60}}}");
        assertTrue(view.getState() instanceof ReadyState);
        assertEquals(com.otaliastudios.cameraview.controls.Flash.ON, view.getCopiedConfig().getFlash());

        // The face detector of Play services cannot run here: the check reports itself unavailable.
        manager.setActiveMode(view, "{\"mode\":3,\"config\":{\"facialConfig\":{\"stableFrames\":3}}}");
        assertTrue(view.getState() instanceof CameraStateListener);
        // The camera attaches the use case on its own thread: wait for the report to reach the main thread.
        long deadline = System.currentTimeMillis() + 60_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (!(events.get(events.size() - 1) instanceof ErrorEvent
                && ((ErrorEvent) events.get(events.size() - 1)).getErrorCode() == 22)
                && System.currentTimeMillis() < deadline);
        assertEquals(22, errorCode(events.get(events.size() - 1)));
    }
}
