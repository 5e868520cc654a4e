package com.dalveren.app.ui.home.native_home.view.flashsales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.ui.home.native_home.model.freshsales.FlashSaleData;
import com.dalveren.app.ui.home.native_home.view.countdown.CountDownEvents;
import com.dalveren.co.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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

    /** A new session promotion id has the unchanged rows and the see-more footer bound again. */
    @Test
    public void aNewSessionPromotionIdRebindsTheFooter() {
        FlashSaleAdapter adapter = new FlashSaleAdapter(new FlashSalesItemListener() {
            @Override
            public void onItemClicked(String params) {
            }

            @Override
            public void onItemClickedWithData(String params, FlashSaleData data, int position) {
            }
        }, null);
        adapter.submitItems(Collections.emptyList(), null, "1");
        List<String> changed = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                changed.add(positionStart + "+" + itemCount);
            }
        });

        adapter.submitItems(Collections.emptyList(), null, "2");

        // The footer alone, at position 0, is to be bound again.
        assertEquals(Collections.singletonList("0+1"), changed);
    }
}
