package com.dalveren.feeds.mediapick.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.dalveren.app.sdk.ShopeeSdkManager;
import com.dalveren.feeds.mediapick.RatingAppHolder;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rating page's "MediaSelect" module, called as JavaScript calls it. */
@RunWith(RobolectricTestRunner.class)
public class FeedMediaSelectModuleTest {

    private Activity page;
    private FeedMediaSelectModule module;
    private Object resolved;

    @Before
    public void setUp() {
        // The SDK modules of this test's app, as the app hands them on after a sign-in (an earlier
        // test may have replaced them).
        ShopeeSdkManager.getInstance().injectComponent();
        page = Robolectric.buildActivity(Activity.class).setup().get();
        RatingAppHolder.getOrCreateInstance(page.getApplication());
        ReactApplicationContext context = new ReactApplicationContext(page.getApplication());
        context.onHostResume(page);
        module = new FeedMediaSelectModule(context);
    }

    private PromiseImpl promise() {
        resolved = null;
        return new PromiseImpl(args -> resolved = args[0], args -> resolved = "rejected");
    }

    /** "select" opens the media SDK's album and camera page for a new job. */
    @Test
    public void selectOpensTheMediaPage() {
        module.select("{\"type\":\"video\",\"limit\":3,\"minDuration\":3,\"maxDuration\":30}", promise());
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(SSZMediaActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** A video that is not on the device is answered with code 1013 and no upload starts. */
    @Test
    public void uploadOfAMissingVideoIsRefused() {
        module.upload("{\"type\":\"video\",\"provider\":\"tencent\",\"filePath\":\"file:///sdcard/none.mp4\","
                + "\"sessionId\":\"s1\"}", promise());

        assertTrue(String.valueOf(resolved), String.valueOf(resolved).contains("\"error\":1013"));
    }
}
