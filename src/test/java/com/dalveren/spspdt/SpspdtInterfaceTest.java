package com.dalveren.spspdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import com.dalveren.spspdt._0OO0oOooo0.SdkManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpspdtInterfaceTest {

    @Test
    public void fingerprintIsBuiltWithoutTheNativeLibraryWhoseFailureTheStatusReports() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SpspdtInterface.set(context);

        String fingerprint = SpspdtInterface.getDeviceFingerPrint(context);
        JSONObject payload = new JSONObject(new String(Base64.decode(fingerprint, Base64.DEFAULT), "UTF-8"));
        assertEquals(SdkManager.getInstance().getRunId(), payload.getString("S0"));

        // The soft token needs the native library: without it there is none, and probe 2 failed.
        assertEquals("", SpspdtInterface.stInit("shop"));
        assertTrue(SpspdtInterface.getAllStatusString().contains("2:2"));
    }
}
