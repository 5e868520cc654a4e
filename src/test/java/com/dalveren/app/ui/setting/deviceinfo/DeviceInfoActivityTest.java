package com.dalveren.app.ui.setting.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;

import com.dalveren.app.react.modules.app.appmanager.AppInfoHelper;
import com.dalveren.app.ui.ScreenTests;
import com.dalveren.app.ui.setting.cell.SettingWithSelectionItemView;
import com.dalveren.co.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoActivityTest {

    private static String value(DeviceInfoActivity screen, int row) {
        return String.valueOf(((SettingWithSelectionItemView) screen.findViewById(row)).getSelectionText());
    }

    /** Device info shows its bar's title and, under it, the app's version and the device's values. */
    @Test
    public void deviceInfoShowsItsTitleAndValues() {
        // A device grants the network state permission at install; no network is up, so no radio type.
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        try (ActivityController<DeviceInfoActivity> controller = Robolectric.buildActivity(DeviceInfoActivity.class).setup()) {
            DeviceInfoActivity screen = controller.get();
            assertTrue(ScreenTests.shows(screen.getWindow().getDecorView(), screen.getString(R.string.sp_label_setting_device_info)));
            assertTrue(value(screen, R.id.appVersionItem), value(screen, R.id.appVersionItem).startsWith("v" + AppInfoHelper.getAppVersion() + "."));
            assertEquals("Android " + Build.VERSION.RELEASE, value(screen, R.id.systemVersionItem));
            assertEquals(Build.MODEL, value(screen, R.id.deviceModelItem));
            assertEquals("-", value(screen, R.id.radioTypeItem));
            assertEquals("a1b2c3d4", value(screen, R.id.deviceIdItem));
        }
    }
}
