/*
 * Shows a list of weekly date ranges. Tapping a row posts an ON_WEEK_SELECTED event that carries
 * the row's IncomeWeekData. The constructor injects fields through the context, which must be a
 * Provider2 whose get2 returns a WeekPickerInjector. Injection happens before the subclass binds
 * recyclerView and calls setupWeeks. setupWeeks builds the rows newest first. Row 0 is "all" and
 * uses -1 for both bounds. Row 1 runs from this Monday until now. Each later row is a full
 * Monday-to-Sunday week, going back to the week of 1420070400. The adapter gets the event helper,
 * which it needs to post clicks.
 */
package com.dalveren.app.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.dalveren.app.ui.income.IncomeWeekData;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

import java.util.Calendar;

public class WeekPickerView extends FrameLayout {

    public interface WeekPickerInjector {
        void inject(WeekPickerView view);
    }

    RecyclerView recyclerView;

    PresenterScope userSession;

    EventBusHelper dataProvider;

    public static class WeekAdapter extends RecyclerView.Adapter<WeekAdapter.WeekViewHolder> {

        public static class WeekViewHolder extends RecyclerView.ViewHolder {
            public TextView label;

            public WeekViewHolder(TextView v) {
                super(v);
                label = v;
            }
        }

        private IncomeWeekData[] weeks;

        /**
         * Must be set through setDataProvider before any row is tapped. setupWeeks does this
         * before attaching the adapter.
         */
        private EventBusHelper eventBusHelperider;

        public WeekAdapter(IncomeWeekData[] weeks) {
            this.weeks = weeks;
        }

        @Override
        public void onBindViewHolder(WeekViewHolder holder, int position) {
            IncomeWeekData week = weeks[position];
            // A start of -1 marks the "all" row, which setupWeeks places at index 0.
            if (week.start == -1) {
                holder.label.setText(ResourceHelper.getString(R.string.sp_all));
            } else {
                String string = BBTimeHelper.formatDate(week.start, "CO")
                        + " - "
                        + BBTimeHelper.formatDate(week.end, "CO");
                holder.label.setText(string);
            }

            // The listener captures the position at bind time. The weeks array is never replaced,
            // so that position keeps pointing at the same row.
            holder.label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    eventBusHelperider.registerUi("ON_WEEK_SELECTED", new EventBusEvent(weeks[position]));
                }
            });
        }

        @Override
        public WeekAdapter.WeekViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView v = new TextView(parent.getContext());
            // Each row fills the width and is twice ROW_SPACING tall. setTextSize with a bare
            // number uses sp units.
            ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SpacingConstants.ROW_SPACING * 2);
            v.setLayoutParams(param);
            v.setTextSize(14);
            v.setTextColor(ResourceHelper.getColor(R.color.black87));
            v.setGravity(Gravity.CENTER);
            v.setBackgroundResource(R.drawable.bottom_border_white_background_highlight);
            return new WeekViewHolder(v);
        }

        public void setDataProvider(EventBusHelper dataProvider) {
            this.eventBusHelperider = dataProvider;
        }

        @Override
        public int getItemCount() {
            return weeks.length;
        }
    }

    private RecyclerView.LayoutManager layoutManager;

    public WeekPickerView(Context context) {
        super(context);
        inject(context);
    }

    private void inject(Context context) {
        // If the context is not a Provider2, or get2 returns something else, these casts throw
        // ClassCastException.
        WeekPickerInjector injector = (WeekPickerInjector) ((Provider2) context).get2();
        injector.inject(this);
    }

    void setupWeeks() {
        // Weeks elapsed since 1420070400 (epoch seconds), plus the current one
        int currentWeek = (BBTimeHelper.currentTimeSeconds() - 1420070400) / (60 * 60 * 24 * 7) + 1;

        Calendar calendar = Calendar.getInstance();
        // Monday at midnight, so each week ends on its Sunday at 23:59:59.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        int startTime = (int) (calendar.getTimeInMillis() / 1000L);
        // The end is one second before the next Monday's start.
        calendar.add(Calendar.DATE, 7);
        int endTime = (int) (calendar.getTimeInMillis() / 1000L) - 1;

        // Slot 0 holds the "all" row, and the currentWeek week rows follow it.
        IncomeWeekData[] weeks = new IncomeWeekData[currentWeek + 1];
        IncomeWeekData week;
        week = new IncomeWeekData(-1, -1);
        weeks[0] = week;
        for (int i = 0; i < currentWeek; i++) {
            // The first pass is the current week, so it ends at the present moment instead of on
            // Sunday night.
            if (i == 0) {
                week = new IncomeWeekData(startTime, BBTimeHelper.currentTimeSeconds());
                weeks[i + 1] = week;
            } else {
                week = new IncomeWeekData(startTime, endTime);
                weeks[i + 1] = week;
            }

            // Each pass moves both bounds back by 604800 seconds, one week.
            startTime -= 60 * 60 * 24 * 7;
            endTime -= 60 * 60 * 24 * 7;
        }

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        WeekAdapter adapter = new WeekAdapter(weeks);
        // The adapter needs the helper before any row can post its selection.
        adapter.setDataProvider(dataProvider);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }



}
