package com.dalveren.app.ui.setting.account;

import static com.dalveren.app.ui.ScreenTests.find;
import static com.dalveren.app.ui.ScreenTests.logIn;
import static com.dalveren.app.ui.ScreenTests.shows;
import static com.dalveren.app.ui.ScreenTests.signIn;
import static com.dalveren.app.ui.ScreenTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.UserStore2;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.ui.auth.password.CheckPasswordActivity_;
import com.dalveren.app.ui.auth.password.SetNewPasswordActivity_;
import com.dalveren.co.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    private AppServer server;

    @Before
    public void startTheServer() throws Exception {
        server = new AppServer(new File("stubs/appserver/data.json"), 0, 0).start();
        System.setProperty("app.tcp.host", "localhost");
        System.setProperty("app.tcp.port", String.valueOf(server.tcp.port()));
    }

    /** The link closed and the signed-in user's store emptied: the next test starts signed out. */
    @After
    public void stopTheServer() {
        NetworkManager.get().disconnect(false);
        server.stop();
        ShopeeApplication.get().getComponent().loginStore().clear();
        UserStore2.getInstance().clear();
    }

    /**
     * Account & security's row checks the current password; the checked one goes on to the new-password page, which
     * saves the new one: a sign-in takes it.
     */
    @Test
    public void theCheckedPasswordLeadsToTheNewPasswordPageWhichSavesIt() throws Exception {
        signIn("cai_store", "Cai-pass3");
        waitFor(() -> ShopeeApplication.get().getComponent().loggedInUser().getUserId() == 1003);
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        View row = find(account.getWindow().getDecorView(), account.getString(R.string.sp_change_password));
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();

        ShadowActivity.IntentForResult check = shadowOf(account).getNextStartedActivityForResult();
        CheckPasswordActivity_ checkPage = Robolectric.buildActivity(CheckPasswordActivity_.class, check.intent).setup().get();
        password(checkPage.findViewById(R.id.new_setting_value)).setText("Cai-pass3");
        checkPage.findViewById(R.id.action_btn).performClick();
        waitFor(checkPage::isFinishing);
        shadowOf(account).receiveResult(check.intent, shadowOf(checkPage).getResultCode(), shadowOf(checkPage).getResultIntent());

        Intent next = shadowOf(account).getNextStartedActivity();
        SetNewPasswordActivity_ newPage = Robolectric.buildActivity(SetNewPasswordActivity_.class, next).setup().get();
        password(newPage.findViewById(R.id.new_password)).setText("Cai-nueva4");
        password(newPage.findViewById(R.id.new_password_confirm)).setText("Cai-nueva4");
        newPage.findViewById(R.id.reset_btn).performClick();
        String changed = newPage.getString(R.string.sp_password_changed_popup_text);
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && shows(dialog.getWindow().getDecorView(), changed);
        });
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), newPage.getString(R.string.sp_label_ok)).performClick();
        waitFor(() -> ShopeeApplication.get().getComponent().loggedInUser().getUserId() == 0);

        logIn("cai_store", "Cai-nueva4");
        waitFor(() -> ShopeeApplication.get().getComponent().loggedInUser().getUserId() == 1003);
    }

    /** The field hides what is typed, as the sign-in's password field does. */
    private static EditText password(EditText field) {
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, field.getInputType());
        return field;
    }
}
