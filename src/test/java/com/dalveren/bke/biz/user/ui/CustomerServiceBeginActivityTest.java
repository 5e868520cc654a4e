package com.dalveren.bke.biz.user.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dalveren.bke.biz.sdk.implement.RouterHandler;
import com.dalveren.bke.biz.user.UserManagerImpl;
import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.core.adapter.LanguageAdapterHandler;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.user.IUserManager;
import com.dalveren.bke.lib.utils.util.PermissionUtils;
import com.google.android.play.core.splitcompat.SplitCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The bank SDK's facial verification start screen: begin asks for the camera and location first;
 * once the user grants them, the flow goes on without a second tap on begin.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceBeginActivityTest {

    @Test
    public void grantingThePermissionsGoesOnWithTheVerification() {
        Application app = RuntimeEnvironment.getApplication();
        SplitCompat.install(app);
        SdkConfig.getInstance().setAppAndContext(app, app);
        ServiceRegistry.getInstance().register(IUserManager.class, new UserManagerImpl());
        AdapterCore.getInstance().adaptRouter(new RouterHandler());
        AdapterCore.getInstance().adaptLanguage(new LanguageAdapterHandler() {
            @Override
            public String language() {
                return "en";
            }
        });
        Intent intent = new Intent(app, CustomerServiceBeginActivity.class)
                .putExtra("PUSH_DATA_KEY", "{\"scene\":\"SHOPEEPAY_SEABANK_REGISTRATION_SDK\",\"step\":\"BF\"}");
        CustomerServiceBeginActivity activity =
                Robolectric.buildActivity(CustomerServiceBeginActivity.class, intent).setup().get();

        shadowOf(app).grantPermissions(PermissionUtils.PERMISSIONS);
        activity.onRequestPermissionsResult(PermissionUtils.REQUEST_CODE, PermissionUtils.PERMISSIONS,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        assertTrue("the verification did not go on", activity.isFinishing());
    }
}
