package com.dalveren.sz.sellersupport.chat.data.store;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;
import com.dalveren.sdk.modules.app.userinfo.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The claim statuses a user's voucher cards remember. */
@RunWith(RobolectricTestRunner.class)
public class VoucherStoreTest {

    @Test
    public void claimingASecondVoucherKeepsTheFirstOnesStatus() {
        SdkModules app = ShopeeSdk.getModules();
        UserSession session = new UserSession.Builder().setRoleId(1001).build();
        ShopeeSdk.setModules(new SdkModules.SdkModulesBuilder().setUserInfo(new UserInfoProvider() {
            @Override
            public UserSession getUserSession() {
                return session;
            }

            @Override
            public boolean isLoggedIn() {
                return true;
            }
        }).build());
        try {
            VoucherStore store = new VoucherStore(RuntimeEnvironment.getApplication()
                    .getSharedPreferences("voucher_store_test", Context.MODE_PRIVATE));
            store.sync("42_SAVE10", "claimed");
            store.sync("43_SAVE20", "voucher_expired");

            assertEquals("claimed", store.getStatus("42_SAVE10"));
            assertEquals("voucher_expired", store.getStatus("43_SAVE20"));
        } finally {
            ShopeeSdk.setModules(app);
        }
    }
}
