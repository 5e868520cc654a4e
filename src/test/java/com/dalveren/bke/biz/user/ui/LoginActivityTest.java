package com.dalveren.bke.biz.user.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dalveren.bke.biz.user.UserManagerImpl;
import com.dalveren.bke.biz.user.ui.fragment.LoginQuickFragment;
import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.core.adapter.LanguageAdapterHandler;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.user.IUserManager;
import com.dalveren.co.R;
import com.google.android.play.core.splitcompat.SplitCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The bank sign-in page: "Use password" opens the password login, whose typed password reaches the
 * view model that sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void thePasswordTypedOnThePasswordLoginReachesTheViewModel() {
        Application app = RuntimeEnvironment.getApplication();
        SplitCompat.install(app);
        SdkConfig.getInstance().setAppAndContext(app, app);
        AdapterCore.getInstance().adaptLanguage(new LanguageAdapterHandler() {
            @Override
            public String language() {
                return "en";
            }
        });
        // No React Native instance runs beside the SDK here.
        AdapterCore.getInstance().adaptReact(() -> null);
        ServiceRegistry.getInstance().register(IUserManager.class, new UserManagerImpl());
        Intent intent = new Intent(app, LoginActivity.class)
                .putExtra("PUSH_DATA_KEY", "{\"phone\":\"81234567801\",\"scene\":\"LOGIN\"}");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_use_password).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LoginQuickFragment fragment = (LoginQuickFragment) activity.mCurrentFragment;
        fragment.binding.executePendingBindings();

        fragment.binding.passwordEditText.setText("Banco-clave1");

        assertEquals("Banco-clave1", fragment.viewModel.password.get());
    }
}
