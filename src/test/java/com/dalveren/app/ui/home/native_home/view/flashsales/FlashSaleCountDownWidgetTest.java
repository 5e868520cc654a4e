package com.dalveren.app.ui.home.native_home.view.flashsales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalveren.app.ui.home.native_home.view.countdown.CountDownEvents;
import com.dalveren.co.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The flash sale row counts the session down second by second and reports its end. */
@RunWith(RobolectricTestRunner.class)
public class FlashSaleCountDownWidgetTest {

    private static String digits(View unit) {
        return ((TextView) unit.findViewById(R.id.ten_digits_top)).getText().toString()
                + ((TextView) unit.findViewById(R.id.single_digits_top)).getText();
    }

    @Test
    public void showsHoursMinutesSecondsAndEnds() {
        FlashSaleCountDownWidget widget = new FlashSaleCountDownWidget(RuntimeEnvironment.getApplication());
        boolean[] ended = new boolean[1];
        widget.setOnCountTimeListener(new CountDownEvents.CountTimeListener() {
            @Override
            public void countTime(long time) {
            }

            @Override
            public void onEnd() {
                ended[0] = true;
            }
        });

        widget.setRemainingTime(3_723_000L);

        // hours, separator, minutes, separator, seconds
        assertEquals("01", digits(widget.getChildAt(0)));
        assertEquals("02", digits(widget.getChildAt(2)));
        assertEquals("03", digits(widget.getChildAt(4)));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3_723_000L + 1_000L));
        assertTrue(ended[0]);
        assertEquals("00", digits(widget.getChildAt(4)));
    }
}
