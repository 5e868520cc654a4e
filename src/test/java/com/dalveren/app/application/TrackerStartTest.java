package com.dalveren.app.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dalveren.app.data.store.UserStore2;
import com.dalveren.shopeetracker.ShopeeTracker;

/** The app's start initialises the event tracker, whose meta carries the logged-in user's id cookie. */
@RunWith(RobolectricTestRunner.class)
public class TrackerStartTest {

    @Test
    public void theStartInitialisesTheTrackerWithTheUserCookie() {
        assertTrue(ShopeeTracker.isInitialized());
        UserStore2.getInstance().userId().put(0).apply();
        assertNull(ShopeeTracker.getInstance().getTrackingMeta().cookies.SPC_U);

        UserStore2.getInstance().userId().put(12345).apply();

        assertEquals("12345", ShopeeTracker.getInstance().getTrackingMeta().cookies.SPC_U);
    }
}
