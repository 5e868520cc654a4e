package com.dalveren.bke.lib.commonui.widget.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The bank SDK's safe keyboard as a password screen uses it: KeyboardManager shows it for a field,
 * its keys type into the field, "?123" switches to the digits page, and confirm reaches the
 * screen's callback and hides the keyboard.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardManagerTest {

    @Test
    public void keysTypeIntoTheFieldAndConfirmHidesTheKeyboard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        activity.setContentView(field);
        final boolean[] confirmed = {false};

        KeyboardView keyboard = KeyboardManager.getInstance().showKeyboard(activity, field);
        assertNotNull(keyboard);
        keyboard.setKeyClickCallBack(new KeyboardBaseView.KeyListener() {
            @Override
            public void onKeyConfirm() {
                confirmed[0] = true;
            }
        });

        keyboard.findViewWithTag("a").performClick();
        keyboard.findViewWithTag("?123").performClick();
        KeyboardBaseView digits = keyboard.getCurrentPage();
        assertTrue(digits instanceof KeyboardSpecialNumView);
        digits.findViewWithTag("1").performClick();
        assertEquals("a1", field.getText().toString());

        assertTrue(digits.confirmKey.isEnabled());
        digits.confirmKey.performClick();
        assertTrue(confirmed[0]);
        assertEquals(View.GONE, keyboard.getVisibility());
    }

    @Test
    public void aCancelledHoldOnDeleteStopsDeleting() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        activity.setContentView(field);
        KeyboardView keyboard = KeyboardManager.getInstance().showKeyboard(activity, field);
        for (String key : new String[] {"a", "b", "c"}) {
            keyboard.findViewWithTag(key).performClick();
        }
        View delete = (View) ((KeyboardNormalView) keyboard.getCurrentPage()).deleteKeyLayout.getParent();

        long now = SystemClock.uptimeMillis();
        delete.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        delete.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 6, 6, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ab", field.getText().toString());
        delete.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 6, 6, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("ab", field.getText().toString());
    }
}
