package com.dalveren.app.ui.dialog;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.dalveren.app.ui.income.IncomeWeekData;
import com.dalveren.app.util.EventBusHelper;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.tools.ToolsConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped week reaches the income cells, which listen for ON_WEEK_SELECTED on the UI bus. */
@RunWith(RobolectricTestRunner.class)
public class WeekPickerViewTest {

    @Test
    public void tappedWeekIsPostedAsWeekSelected() {
        ToolsConfig.application = RuntimeEnvironment.getApplication();
        IncomeWeekData all = new IncomeWeekData(-1, -1);
        IncomeWeekData week = new IncomeWeekData(1_700_000_000, 1_700_518_400);
        WeekPickerView.WeekAdapter adapter = new WeekPickerView.WeekAdapter(new IncomeWeekData[] {all, week});
        adapter.setDataProvider(new EventBusHelper());
        Object[] received = new Object[1];
        EventBusListener listener = event -> received[0] = event.data;
        EventBus.register("ON_WEEK_SELECTED", listener, EventBus.BusType.UI_BUS);

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        WeekPickerView.WeekAdapter.WeekViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 1);
        holder.label.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.unregister("ON_WEEK_SELECTED", listener, EventBus.BusType.UI_BUS);

        assertSame(week, received[0]);
    }
}
