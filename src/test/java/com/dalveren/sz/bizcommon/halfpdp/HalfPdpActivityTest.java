package com.dalveren.sz.bizcommon.halfpdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.dalveren.navigator.NavigationIntent;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The half product page opened with a product's params: the panel slides in over the page, and a tap above it closes the page. */
@RunWith(RobolectricTestRunner.class)
public class HalfPdpActivityTest {

    @Test
    public void thePanelSlidesInAndATapAboveItClosesThePage() {
        JsonObject params = new JsonObject();
        params.addProperty("shopid", 12);
        params.addProperty("itemid", 345);
        Intent intent = new NavigationIntent.IntentBuilder(RuntimeEnvironment.getApplication(), HalfPdpActivity.class)
                .setData(params).build().toIntent();

        HalfPdpActivity page = Robolectric.buildActivity(HalfPdpActivity.class, intent).setup().get();
        assertEquals(345, page.pdpParams.itemid);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(page.expanded);
        assertEquals(HalfPdpNativeContainer.MAX_HEIGHT, page.nativeContainer.getShownHeight(), 0f);

        float y = page.nativeContainer.getTop() - 20;
        long now = SystemClock.uptimeMillis();
        page.activityContainer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        page.activityContainer.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        assertTrue(page.isFinishing());
    }
}
