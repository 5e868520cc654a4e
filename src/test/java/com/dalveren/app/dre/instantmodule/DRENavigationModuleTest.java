package com.dalveren.app.dre.instantmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dalveren.app.maintenance.ui.MaintenanceModeActivity;
import com.dalveren.leego.js.core.instantmodule.InstantModuleContext;
import com.dalveren.navigator.NavigationIntent;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DRENavigationModuleTest {

    /**
     * A DRE page's "pop" closes the screen on top and hands the page's data to the screen below,
     * through the app's navigator; text that is no JSON closes it with an empty result.
     */
    @Test
    public void popClosesTheScreenOnTopWithThePagesData() {
        Activity screen = Robolectric.buildActivity(MaintenanceModeActivity.class).setup().get();
        DRENavigationModule module = new DRENavigationModule(new InstantModuleContext(null));

        module.pop(1, "{\"picked\":3}");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        JsonObject result = new NavigationIntent(shadowOf(screen).getResultIntent()).getData();
        assertEquals(3, result.get("picked").getAsInt());

        Activity next = Robolectric.buildActivity(MaintenanceModeActivity.class).setup().get();
        module.pop(2, "not json");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(next.isFinishing());
        assertEquals(0, new NavigationIntent(shadowOf(next).getResultIntent()).getData().size());
    }
}
