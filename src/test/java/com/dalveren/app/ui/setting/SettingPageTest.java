package com.dalveren.app.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.setting.account.AccountActivity;
import com.dalveren.app.ui.setting.cell.SettingCell;
import com.dalveren.app.ui.setting.privacy.PrivacyActivity_;
import com.dalveren.co.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SettingPageTest {

    private static SettingCell row(View view, String title) {
        if (view instanceof SettingCell && title.contentEquals(((SettingCell) view).getTextPrimary())) {
            return (SettingCell) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SettingCell found = row(group.getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String opened(SettingActivity screen, int title) {
        row(screen.getWindow().getDecorView(), screen.getString(title)).performClick();
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    /** A signed-in user's settings rows open their screens; signed out, the account rows are not shown. */
    @Test
    public void settingsRowsOpenTheirScreens() {
        SettingActivity signedOut = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertNull(row(signedOut.getWindow().getDecorView(), signedOut.getString(R.string.sp_account_and_security)));

        ShopeeApplication.get().getComponent().loggedInUser().setUserId(7);
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();

        assertEquals(AccountActivity.class.getName(), opened(screen, R.string.sp_account_and_security));
        assertEquals(PrivacyActivity_.class.getName(), opened(screen, R.string.sp_privacy_setting));
    }

    /** The font preview's confirm button confirms and its cancel button cancels. */
    @Test
    public void fontPreviewButtonsFireTheirOwnCallbacks() {
        FontPreview preview = FontPreviewView.create(RuntimeEnvironment.getApplication());
        List<String> calls = new ArrayList<>();
        preview.setCallback(new FontPreview.Callback2() {
            @Override
            public void onCancel() {
                calls.add("cancel");
            }

            @Override
            public void onConfirm() {
                calls.add("confirm");
            }
        });

        preview.findViewById(R.id.button_confirm).performClick();
        preview.findViewById(R.id.button_cancel).performClick();

        assertEquals(List.of("confirm", "cancel"), calls);
    }
}
