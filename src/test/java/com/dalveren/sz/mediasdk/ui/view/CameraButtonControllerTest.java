package com.dalveren.sz.mediasdk.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.dalveren.sz.mediasdk.ui.view.recordbutton.CameraButtonCallback;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The record button in video mode: a held record that reaches the maximum ends, and the release after it starts none. */
@RunWith(RobolectricTestRunner.class)
public class CameraButtonControllerTest {

    @Test
    public void releasingAfterAHeldRecordReachedTheMaximumStartsNoNewRecord() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CameraButton button = new CameraButton(activity);
        activity.setContentView(button);
        CameraButtonController controller = new CameraButtonController(button);
        final int[] starts = {0};
        final int[] stops = {0};
        controller.setCallback(new CameraButtonCallback() {
            @Override public void onRecordStart(boolean byTap, boolean segmentMode) { starts[0]++; }
            @Override public void onRecordStop(boolean byTap, boolean segmentMode, boolean ignoreMinDuration) { stops[0]++; }
            @Override public void onRecordRelease() { }
            @Override public void onRecordBlocked() { }
            @Override public boolean checkCanRecord(int tabIndex) { return true; }
            @Override public void onCaptureRequested(int tabIndex) { }
        });
        controller.setMode(CameraButtonController.MODE_VIDEO);
        controller.setMaxDuration(1000);

        controller.onTouch(touch(MotionEvent.ACTION_DOWN));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        assertEquals(1, starts[0]);

        controller.setProgress(1000);
        assertEquals(1, stops[0]);

        controller.onTouch(touch(MotionEvent.ACTION_UP));
        assertEquals(1, starts[0]);
    }

    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 10f, 10f, 0);
    }
}
