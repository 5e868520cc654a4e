package com.dalveren.bke.biz.base.mvvm.binding.viewadapter.view;

import android.os.SystemClock;
import android.view.View;

import androidx.databinding.BindingAdapter;

import com.dalveren.bke.biz.base.mvvm.binding.command.BindingCommand;

/**
 * Binding adapters for plain views.
 */
public class ViewAdapter {

    /** Clicks closer together than this are dropped when the binding asks for the first only. */
    public static final long CLICK_INTERVAL = 1000L;

    /**
     * Runs {@code clickCommand} when the view is clicked. With {@code isThrottleFirst} a click
     * within {@link #CLICK_INTERVAL} ms of the last one that ran is ignored.
     */
    @BindingAdapter(value = {"onClickCommand", "isThrottleFirst"}, requireAll = false)
    public static void onClickCommand(View view, final BindingCommand clickCommand, final boolean isThrottleFirst) {
        if (clickCommand == null) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            private long lastRun = -CLICK_INTERVAL;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (isThrottleFirst && now - lastRun < CLICK_INTERVAL) {
                    return;
                }
                lastRun = now;
                clickCommand.execute();
            }
        });
    }
}
