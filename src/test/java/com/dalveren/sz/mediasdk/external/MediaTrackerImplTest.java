package com.dalveren.sz.mediasdk.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.tracker.TrackingEvent;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.google.gson.JsonObject;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaTrackerImplTest {

    @Test
    public void aReportCallSendsOneV3EventWithItsArgumentsByParameterName() throws Exception {
        BlockingQueue<TrackingEvent> sent = new LinkedBlockingQueue<>();
        ShopeeSdk.setModules(new SdkModules.SdkModulesBuilder().setTracker(sent::add).build());
        // The SDK's bridge provider sets up the support library before any screen reports.
        MediaSDKSupportLibrary.init(RuntimeEnvironment.getApplication());

        new MediaTrackerImpl(RuntimeEnvironment.getApplication()).reportCameraFlipClick("job-7", 2);

        TrackingEvent event = sent.poll(5, TimeUnit.SECONDS);
        assertNotNull(event);
        assertEquals("v3", event.getType());
        JsonObject data = event.getInfo().getData();
        assertEquals("job-7", data.get("str1").getAsString());
        assertEquals(2, data.get("num1").getAsInt());
        assertEquals(2, data.size());
    }
}
