package com.dalveren.bke.biz.user.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.core.adapter.LanguageAdapterHandler;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.listener.SeabankClickListener;
import com.dalveren.co.R;
import com.google.android.play.core.splitcompat.SplitCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The bank SDK's customer-service screen: "call now" places the call to the bank's service number
 * once the phone permission is granted, and only asks for the permission without it.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceCallActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The click debounce keeps its last click per view id across screens (and tests, whose clocks start alike).
        SeabankClickListener.clickTimestamps.clear();
        // The host app installs SplitCompat before any plug-in screen opens, and hands over its language.
        SplitCompat.install(app);
        SdkConfig.getInstance().setAppAndContext(app, app);
        AdapterCore.getInstance().adaptLanguage(new LanguageAdapterHandler() {
            @Override
            public String language() {
                return "en";
            }
        });
    }

    @Test
    public void callNowDialsTheServiceNumber() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        CustomerServiceCallActivity activity = Robolectric.buildActivity(CustomerServiceCallActivity.class).setup().get();

        activity.findViewById(R.id.btn_call_now).performClick();

        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + app.getString(R.string.seabank_sdk_field_customer_service_phone), call.getDataString());
    }

    @Test
    public void withoutThePhonePermissionItIsAskedForAndNothingIsDialled() {
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        CustomerServiceCallActivity activity = Robolectric.buildActivity(CustomerServiceCallActivity.class).setup().get();

        activity.findViewById(R.id.btn_call_now).performClick();

        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.CALL_PHONE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
