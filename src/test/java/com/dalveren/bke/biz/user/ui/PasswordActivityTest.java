package com.dalveren.bke.biz.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.dalveren.bke.lib.commonui.widget.keyboard.KeyboardBaseView;
import com.dalveren.bke.lib.commonui.widget.keyboard.KeyboardManager;
import com.dalveren.bke.lib.commonui.widget.keyboard.KeyboardView;
import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.core.adapter.LanguageAdapterHandler;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.google.android.play.core.splitcompat.SplitCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sign-in password step: the SDK keyboard types into the masked field key by key in encrypted
 * form (the field never holds the password; its length still counts the keys, which turns the
 * confirm button on), and the eye shows the password as typed.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordActivityTest {

    @Test
    public void keysAreHeldEncryptedAndTheEyeShowsThePassword() {
        Application app = RuntimeEnvironment.getApplication();
        SplitCompat.install(app);
        SdkConfig.getInstance().setAppAndContext(app, app);
        AdapterCore.getInstance().adaptLanguage(new LanguageAdapterHandler() {
            @Override
            public String language() {
                return "en";
            }
        });
        Intent intent = new Intent(app, PasswordActivity.class)
                .putExtra("PUSH_DATA_KEY", "{\"phone\":\"81234567890\",\"scene\":\"LOGIN\",\"step\":\"BPW\"}");
        PasswordActivity activity = Robolectric.buildActivity(PasswordActivity.class, intent).setup().get();
        activity.binding.executePendingBindings();
        EditText field = activity.binding.passwordEdit;
        KeyboardView keyboard = KeyboardManager.getInstance().getKeyboardView(activity);

        for (String key : new String[] {"s", "e", "a", "b", "a", "n", "k"}) {
            keyboard.getCurrentPage().findViewWithTag(key).performClick();
        }
        keyboard.getCurrentPage().findViewWithTag("?123").performClick();
        KeyboardBaseView digits = keyboard.getCurrentPage();
        digits.findViewWithTag("1").performClick();

        String held = field.getText().toString();
        assertEquals(8, held.length());
        assertNotEquals("seabank1", held);
        assertTrue(activity.binding.setPasswordButton.isEnabled());

        activity.binding.passwordLayout.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        assertEquals("seabank1", field.getText().toString());
    }
}
