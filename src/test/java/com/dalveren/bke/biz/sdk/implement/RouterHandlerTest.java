package com.dalveren.bke.biz.sdk.implement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import com.dalveren.app.sdk.ShopeeSdkManager;
import com.dalveren.app.start.StartApp;
import com.dalveren.app.ui.setting.about.AboutActivity;

/**
 * The bank SDK's pages navigate through its router adapter, which hands each path to the host
 * app's navigator (the SDK modules the app sets up at start).
 */
@RunWith(RobolectricTestRunner.class)
public class RouterHandlerTest {

    @Test
    public void pushOpensTheHostRouteOfThePath() throws Exception {
        Activity home = StartApp.start("");
        // The SDK modules are process-wide and earlier tests may leave others: install this app's.
        ShopeeSdkManager.getInstance().injectComponent();

        new RouterHandler().push(home, "n/ABOUT_PAGE");

        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
    }
}
