package com.dalveren.app.maintenance.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dalveren.co.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceModeActivityTest {

    /**
     * The screen built through its graph shows the social links it has an address for and hides
     * the others; a tap on one opens its page in a browser.
     */
    @Test
    public void linksWithAnAddressOpenThePageAndTheOthersAreHidden() {
        MaintenanceModeActivity screen = Robolectric.buildActivity(MaintenanceModeActivity.class).setup().get();
        assertNotNull(screen.maintenanceManager);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.social_instagram).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.social_tiktok).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.social_twitter).getVisibility());

        screen.findViewById(R.id.social_facebook).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.facebook.com/ExampleStore/", opened.getDataString());
    }
}
