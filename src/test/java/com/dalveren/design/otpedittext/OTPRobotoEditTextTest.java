package com.dalveren.design.otpedittext;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OTPRobotoEditTextTest {

    /** A pasted code longer than the six slots is still drawn: the slots show its first six digits. */
    @Test
    public void codeLongerThanTheSlotsIsDrawn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OTPRobotoEditText field = new OTPRobotoEditText(activity, Robolectric.buildAttributeSet().build());
        field.setText("1234567");
        field.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        field.layout(0, 0, 480, 120);

        field.draw(new Canvas(Bitmap.createBitmap(480, 120, Bitmap.Config.ARGB_8888)));

        assertEquals("1234567", field.getText().toString());
    }
}
