package com.dalveren.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import com.dalveren.app.application.ShopeeApplication;

/** The start command's path: the app from the manifest, then a screen by its class or the launcher, its texts read back. */
@RunWith(StartApp.Runner.class)
public class StartAppTest {

    @Test
    public void startsAScreenAndReadsItsTexts() throws Exception {
        Activity screen = StartApp.start("com.dalveren.sz.log.ErrorInfoActivity");

        assertEquals("com.dalveren.sz.log.ErrorInfoActivity", screen.getClass().getName());
        assertTrue(StartApp.texts(screen).contains("Close"));
    }

    @Test
    public void theApplicationStartsAndOpensHome() throws Exception {
        Activity screen = StartApp.start("");

        assertEquals("com.dalveren.app.application.ShopeeApplication_",
                RuntimeEnvironment.getApplication().getClass().getName());
        assertNotNull(ShopeeApplication.get().getComponent());
        assertEquals("com.dalveren.app.ui.home.HomeActivity_", screen.getClass().getName());
        assertFalse(screen.isFinishing());
    }
}
