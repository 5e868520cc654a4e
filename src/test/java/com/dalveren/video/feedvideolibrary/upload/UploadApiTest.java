package com.dalveren.video.feedvideolibrary.upload;

import static org.junit.Assert.assertEquals;

import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModules;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UploadApiTest {

    @Test
    public void preUploadUrlWithoutSdkModulesUsesTheTestEnvironment() {
        SdkModules app = ShopeeSdk.getModules();
        ShopeeSdk.setModules(null);
        try {
            assertEquals("https://api.mms.test.id.example/videoapi/api/v1/vod/preupload",
                    UploadApi.getPreUploadUrl());
        } finally {
            ShopeeSdk.setModules(app);
        }
    }
}
