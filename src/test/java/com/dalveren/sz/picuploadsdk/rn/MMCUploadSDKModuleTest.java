package com.dalveren.sz.picuploadsdk.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dalveren.addon.AddonHost;
import com.dalveren.base.FeatureRegistry;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** JS asks the image upload module (through the app's React packages) to upload no image. */
@RunWith(RobolectricTestRunner.class)
public class MMCUploadSDKModuleTest {

    @Test
    public void reactFindsTheImageUploadAndItRefusesAnEmptyPick() throws Exception {
        AddonHost host = new AddonHost();
        MMCUploadSDKModule module = null;
        for (ReactPackage reactPackage : FeatureRegistry.INSTANCE.provideReactPackages()) {
            for (NativeModule m : reactPackage.createNativeModules(host.react)) {
                if ("MMCUploadSDKModule".equals(m.getName())) {
                    module = (MMCUploadSDKModule) m;
                }
            }
        }
        assertNotNull("the app gives React the image upload module", module);
        module.upload("{\"biz\":3,\"imgsPath\":[]}", host.promise());
        assertEquals(2007, new JSONObject((String) host.resolved).getInt("code"));
    }
}
