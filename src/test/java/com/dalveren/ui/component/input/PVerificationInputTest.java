package com.dalveren.ui.component.input;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PVerificationInputTest {

    @Test
    public void aDigitBeyondTheCodeIsDroppedWithoutSubmittingTheCodeAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        PVerificationInput input = new PVerificationInput(activity, null);
        List<String> completed = new ArrayList<>();
        input.setOTPInputListener(new PVerificationInput.OTPInputListener() {
            @Override
            public void onInputChanged(String text) {
            }

            @Override
            public void onInputCompleted(String text) {
                completed.add(text);
            }
        });

        input.setText("123456");
        input.append("7");

        assertEquals("123456", input.getText().toString());
        assertEquals(1, completed.size());
    }
}
