package com.dalveren.sz.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ErrorInfoActivityTest {
    @Test
    public void startShowsMessageAndStackTraceAndCloseFinishes() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        ErrorInfoActivity.start(app, "boom", "at x.y(Z.java:1)");
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        try (ActivityController<ErrorInfoActivity> c = Robolectric.buildActivity(ErrorInfoActivity.class, started).setup()) {
            ErrorInfoActivity activity = c.get();
            assertEquals("boom", ((TextView) activity.findViewById(ErrorViewIds.MESSAGE_VIEW)).getText().toString());
            assertEquals("at x.y(Z.java:1)", ((TextView) activity.findViewById(ErrorViewIds.STACK_TRACE_VIEW)).getText().toString());
            activity.findViewById(ErrorViewIds.CLOSE_BUTTON).performClick();
            assertTrue(activity.isFinishing());
        }
    }
}
