package com.dalveren.app.ui.home.native_home.view.countdown;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row that counts down to zero once a second: each tick hands the remaining milliseconds to
 * {@link #updateTime(long)}, which subclasses draw, and to the count listener.
 */
public abstract class CountdownBaseView extends LinearLayout {
    private static final long TICK_MS = 1000L;

    private CountDownTimer timer;
    private CountDownEvents.CountTimeListener countTimeListener;
    private long endRealtime;
    private boolean pausedOnDetach;

    public CountdownBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountdownBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /** Called once from the constructor; subclasses set up their layout here. */
    protected void init() {
    }

    /** Shows the given remaining time. */
    public abstract void updateTime(long millis);

    public void setOnCountTimeListener(CountDownEvents.CountTimeListener listener) {
        this.countTimeListener = listener;
    }

    /** Counts down from durationMs; a running countdown is replaced. */
    public void start(long durationMs) {
        stop();
        if (durationMs <= 0) {
            finish();
            return;
        }
        endRealtime = SystemClock.elapsedRealtime() + durationMs;
        timer = new CountDownTimer(durationMs, TICK_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateTime(millisUntilFinished);
                if (countTimeListener != null) {
                    countTimeListener.countTime(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                timer = null;
                finish();
            }
        };
        timer.start();
    }

    public void stop() {
        pausedOnDetach = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /** Shows the remaining time at once and counts down from it. */
    public void setRemainingTime(long durationMs) {
        updateTime(Math.max(durationMs, 0L));
        start(durationMs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pausedOnDetach) {
            pausedOnDetach = false;
            start(Math.max(endRealtime - SystemClock.elapsedRealtime(), 0L));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            stop();
            pausedOnDetach = true;
        }
        super.onDetachedFromWindow();
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    private void finish() {
        updateTime(0L);
        if (countTimeListener != null) {
            countTimeListener.onEnd();
        }
    }
}
