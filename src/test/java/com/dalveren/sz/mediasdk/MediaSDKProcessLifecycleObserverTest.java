package com.dalveren.sz.mediasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.robolectric.RuntimeEnvironment;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MediaSDKProcessLifecycleObserverTest {

    @Test
    public void sdkApplicationTellsListenersWhenTheProcessComesAndGoes() {
        // The system starts the manifest's lifecycle-process provider; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.dalveren.co.lifecycle-process");
        MediaSDKSupportApplication app = MediaSDKSupportLibrary.init(RuntimeEnvironment.getApplication());
        assertSame(app, MediaSDKSupportLibrary.get());

        List<String> events = new ArrayList<>();
        MediaSDKProcessLifecycleObserver.ProcessLifecycleListener listener = new MediaSDKProcessLifecycleObserver.ProcessLifecycleListener() {
            @Override
            public void onForeground2() {
                events.add("foreground");
            }

            @Override
            public void onBackground2() {
                events.add("background");
            }
        };
        MediaSDKProcessLifecycleObserver.getInstance().addListener(listener);
        MediaSDKProcessLifecycleObserver.getInstance().addListener(listener);

        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        activity.pause().stop();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(List.of("foreground", "background"), events);
    }
}
