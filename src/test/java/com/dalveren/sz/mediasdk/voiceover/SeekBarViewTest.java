package com.dalveren.sz.mediasdk.voiceover;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SeekBarViewTest {

    /** With left padding, dragging the thumb to the right end reports progress 1. */
    @Test
    public void dragToTheEndReachesFullProgress() {
        SeekBarView view = new SeekBarView(RuntimeEnvironment.getApplication());
        view.setPadding(20, 0, 0, 0);
        view.layout(0, 0, 500, 50);
        final float[] last = {-1f};
        view.setOnSeekBarChangeListener(new SeekBarView.SeekListener() {
            @Override public void onSeekStart() { }
            @Override public void onSeekProgress(float progress) { last[0] = progress; }
            @Override public void onSeekEnd() { }
        });

        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 10f, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 499f, 10f, 0));

        assertEquals(1f, last[0], 0.001f);
    }
}
