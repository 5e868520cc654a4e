package com.dalveren.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.dalveren.security.uwvuvwuww.checks.CheckType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AntiRepackManagerTest {

    @Test
    public void unlistedSignerAndDebuggableBuildAreTagged() {
        Application app = RuntimeEnvironment.getApplication();
        int signatureBit = 1 << CheckType.PACKAGE_SIGNATURE.ordinal();
        int debugBit = 1 << CheckType.DEBUG.ordinal();

        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        int shipped = AntiRepackManager.getInstance().getRiskTags(app);
        assertNotEquals(0, shipped & signatureBit);
        assertEquals(0, shipped & debugBit);

        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertNotEquals(0, AntiRepackManager.getInstance().getRiskTags(app) & debugBit);
    }
}
