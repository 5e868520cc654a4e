package com.dalveren.app.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalveren.app.react.ReactActivity_;
import com.dalveren.co.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfirmActiveWalletActivityTest {

    /**
     * Confirming opens the wallet's activation page (the React page) with the asking screen as referrer and its id
     * as the tracking source, and closes the screen.
     */
    @Test
    public void confirmingOpensTheWalletPageForTheAskingScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmActiveWalletActivity_.class)
                .putExtra("caller_screen_id", "checkout_page")
                .putExtra("caller_screen_name", "Checkout");
        ConfirmActiveWalletActivity_ screen = Robolectric.buildActivity(ConfirmActiveWalletActivity_.class, intent).setup().get();
        ViewGroup content = (ViewGroup) screen.getContentRoot();
        View confirm = findButton(content, screen.getString(R.string.sp_activate_shopeepay));
        assertNotNull(confirm);
        confirm.performClick();

        assertTrue(screen.isFinishing());
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ReactActivity_.class.getName(), started.getComponent().getClassName());
        String props = JsonParser.parseString(started.getStringExtra("pushData")).getAsJsonObject()
                .get("propsString").getAsString();
        JsonObject data = JsonParser.parseString(props).getAsJsonObject();
        assertEquals("Checkout", data.get("referrer").getAsString());
        assertEquals("checkout_page", JsonParser.parseString(data.get("trackingData").getAsString())
                .getAsJsonObject().get("from_source").getAsString());
    }

    private static View findButton(View view, String text) {
        if (view instanceof android.widget.Button && text.equals(((android.widget.Button) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findButton(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
