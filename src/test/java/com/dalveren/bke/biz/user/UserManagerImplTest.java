package com.dalveren.bke.biz.user;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dalveren.bke.lib.storage.MmkvManager;
import com.dalveren.bke.lib.toolkit.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The bank user's profile store: what a sign-in saves is what the SDK's next start reads back.
 */
@RunWith(RobolectricTestRunner.class)
public class UserManagerImplTest {

    @Test
    public void theSavedUserIsReadBackByTheNextStart() {
        Application app = RuntimeEnvironment.getApplication();
        SdkConfig.getInstance().setAppAndContext(app, app);
        MmkvManager.getInstance().initRootDir(app);
        UserManagerImpl signedIn = new UserManagerImpl();
        signedIn.setUserId("7001");
        signedIn.getUserInfo().setPhoneNo("6281234567801");
        signedIn.save();

        UserManagerImpl nextStart = new UserManagerImpl();
        assertEquals("7001", nextStart.getUserId());
        assertEquals("6281234567801", nextStart.getUserInfo().getPhoneNo());
    }
}
