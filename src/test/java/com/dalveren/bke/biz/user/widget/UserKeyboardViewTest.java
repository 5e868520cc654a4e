package com.dalveren.bke.biz.user.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.dalveren.co.R;

import java.util.ArrayList;
import java.util.List;

/** The PIN keyboard of the bank SDK's PIN login: each key hands its code to the listener. */
@RunWith(RobolectricTestRunner.class)
public class UserKeyboardViewTest {

    @Test
    public void keysReportDigitsDeleteAndFingerprint() {
        UserKeyboardView keyboard = new UserKeyboardView(RuntimeEnvironment.getApplication());
        List<String> codes = new ArrayList<>();
        keyboard.setClickActionListener(codes::add);

        keyboard.findViewById(R.id.tv_1).performClick();
        keyboard.findViewById(R.id.tv_0).performClick();
        keyboard.findViewById(R.id.iv_delete).performClick();
        keyboard.getTouchIdView().performClick();

        assertEquals(List.of("1", "0", "delete", "finger"), codes);
    }
}
