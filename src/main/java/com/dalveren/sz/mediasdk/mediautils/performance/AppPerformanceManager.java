/*
 * Drives an on-screen debug overlay of performance readings, and does nothing while the
 * hasAppPerformance constant is false. Construction creates the timer task, puts a TextView in the
 * shared FloatingFrameLayout, registers the FPS and RAM sources, derives the period range and
 * starts a daemon Timer. On the timer thread the task refreshes each source's line when its tick
 * period comes due, and every 5 ticks it posts the lines to the main thread, where they are joined
 * as HTML into the TextView. ReadingTask matches the static bean list to its lines by index.
 * Lifecycle callbacks move the overlay into each activity as it starts.
 */
package com.dalveren.sz.mediasdk.mediautils.performance;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AppPerformanceManager {

    /**
     * While false, setUpDebugView builds nothing and registers no callbacks, so no overlay, timer
     * or readers exist.
     */
    public static final boolean hasAppPerformance = false;

    private FloatingFrameLayout mFloatingFrameLayout;
    private FrameLayout.LayoutParams mParams;
    private Application.ActivityLifecycleCallbacks mLifecycleCallbacks;

    static private AppPerformanceManager sAppPerformanceManager;

    public interface PerformanceObservable {
        String readData();
    }

    /**
     * Order matters: mTask must exist before registerDataSource, because registerDataObservable
     * adds a line to it; setUpdatePeriod needs the registered beans to find maxPeriod; the timer
     * starts last, once lines and beans line up.
     */
    private void init(Context context) {
        this.mTask = new ReadingTask();
        this.mTask.init();
        initView(context);
        registerDataSource();
        setUpdatePeriod();
        runingPerformance();
    }

    public static void setUpDebugView(Application application) {
        if (hasAppPerformance) {
            sAppPerformanceManager = new AppPerformanceManager(application.getApplicationContext());
            application.registerActivityLifecycleCallbacks(sAppPerformanceManager.getActivityListener());
        }
    }

    private void initView(Context context) {
        // -2 is WRAP_CONTENT for both sizes; the 300 px top margin sets the overlay below the top
        // of each activity's content.
        this.mParams = new FrameLayout.LayoutParams(-2, -2);
        this.mParams.setMargins(0, 300, 0, 0);
        this.mFloatingFrameLayout = FloatingFrameLayout.getLayout(context);
        this.mPerformanceView = new TextView(context);
        this.mPerformanceView.setTextSize(10.0f);
        this.mPerformanceView.setSingleLine(false);
        this.mPerformanceView.setBackgroundColor(0);
        // 51 is Gravity.TOP | Gravity.LEFT, so lines stack from the top-left; background 0 is
        // fully transparent.
        this.mPerformanceView.setGravity(51);
        this.mFloatingFrameLayout.addView(this.mPerformanceView);
    }

    private void registerDataSource() {
        // Periods count 10 ms timer ticks: the FPS line refreshes every 5 ticks (50 ms) and the
        // RAM line every 50 ticks (500 ms).
        registerDataObservable(5, new SSZMediaVideoFPSPerformance());
        registerDataObservable(50, new SSZMediaAppRamPerformance());
    }

    /**
     * Adds the line and the bean in the same order, so index i in both lists refers to the same
     * source; mTask must already be set, as init ensures.
     */
    public static void registerDataObservable(int period, PerformanceObservable observable) {
        mTask.addDisplayLine(observable);
        mPerformanceDataList.add(new PerformanceBean(period, observable));
    }

    /**
     * With periods 5 and 50, minPeriod ends at 5 and maxPeriod at 50, which sets the length of
     * ReadingTask's tick cycle; with no beans both stay 0.
     */
    private void setUpdatePeriod() {
        if (mPerformanceDataList.size() > 0) {
            this.minPeriod = mPerformanceDataList.get(0).getPeriod();
            this.maxPeriod = 0;
            for (PerformanceBean bean : mPerformanceDataList) {
                int period = bean.getPeriod();
                if (this.minPeriod >= period) {
                    this.minPeriod = period;
                }
                if (this.maxPeriod < period) {
                    this.maxPeriod = period;
                }
            }
            if (this.minPeriod < 5) {
                this.minPeriod = 5;
            }
        }
    }

    private interface PerformanceDataCallback {
        void onUpdatePerformanceData(String[] strArr);
    }

    private void runingPerformance() {
        this.mTimer = new Timer(true);
        this.mDataCallback = new PerformanceDataCallback() {

            @Override
            public void onUpdatePerformanceData(String[] data) {
                StringBuilder stringBuilder = new StringBuilder();
                for (String str : data) {
                    stringBuilder.append(str);
                }
                // Runs on the main looper through ReadingTask's handler, since views may only be
                // changed on that thread.
                AppPerformanceManager.this.mPerformanceView.setText(Html.fromHtml(stringBuilder.toString()));
            }
        };
        // First run at once, then every 10 ms at fixed rate, so a late run is followed by quicker
        // ones to catch up.
        this.mTimer.scheduleAtFixedRate(mTask, 0, 10);
    }

    public static String setHighPerforamceType(String str) {
        // The <br> puts each source on its own line once the parts are concatenated; the mid and
        // low variants differ only in color.
        return "<font color='#01DF3A'>" + str + "</font><br>";
    }

    public static String setMidPerforamceType(String str) {
        return "<font color='#FFBF00'>" + str + "</font><br>";
    }

    public static String setLowPerforamceType(String str) {
        return "<font color='#FF4000'>" + str + "</font><br>";
    }

    public AppPerformanceManager(Context context) {
        init(context);
    }

    /**
     * runTime counts ticks from 1 to maxPeriod and back to 1; data holds one HTML line per bean at
     * the same index.
     */
    private class ReadingTask extends TimerTask {
        private List<String> data;
        private int length;
        private Handler mHandler;
        private int runTime;

        private ReadingTask() {
        }

        public void init() {
            this.data = new ArrayList<>();
            AppPerformanceManager.isRunnng = true;
            this.runTime = 1;
            this.mHandler = new Handler(Looper.getMainLooper());
        }

        public void addDisplayLine(PerformanceObservable observable) {
            // Takes a first reading at registration, so each line has text before its period comes
            // due and set(i, ...) in run has a slot to replace.
            this.data.add(observable.readData());
        }

        @Override
        public void run() {
            if (AppPerformanceManager.isRunnng) {
                this.length = AppPerformanceManager.mPerformanceDataList.size();
                for (int i = 0; i < this.length; i++) {
                    int period = AppPerformanceManager.mPerformanceDataList.get(i).getPeriod();
                    // Period 0 keeps the registration reading. A period that does not divide
                    // maxPeriod fires once per cycle: with periods 5 and 7, runTime cycles 1..7
                    // and the period-5 source is read only at tick 5.
                    if (period != 0 && this.runTime % period == 0) {
                        this.data.set(i, AppPerformanceManager.mPerformanceDataList.get(i).getObservable().readData());
                    }
                }
                // With no beans, maxPeriod is 0, runTime resets to 1 every tick and this never
                // fires.
                if (this.runTime % 5 == 0) {
                    this.mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            AppPerformanceManager.this.mDataCallback.onUpdatePerformanceData(ReadingTask.this.data.toArray(new String[ReadingTask.this.length]));
                        }
                    });
                }
                this.runTime++;
                // With maxPeriod 50, runTime goes 1, 2, ..., 50, then 1 again.
                if (this.runTime >= AppPerformanceManager.this.maxPeriod + 1) {
                    this.runTime = 1;
                }
            }
        }
    }

    public Application.ActivityLifecycleCallbacks getActivityListener() {
        // Below API 14 no callbacks are built and the field's current value is returned.
        if (Build.VERSION.SDK_INT >= 14) {
            this.mLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    if (AppPerformanceManager.this.mFloatingFrameLayout != null) {
                        // A view can have only one parent, so the overlay is detached from the
                        // previous activity before addContentView adds it here.
                        if (AppPerformanceManager.this.mFloatingFrameLayout.getParent() != null) {
                            ((ViewGroup) AppPerformanceManager.this.mFloatingFrameLayout.getParent()).removeView(AppPerformanceManager.this.mFloatingFrameLayout);
                        }
                        // Undoes the long-press fade in FloatingFrameLayout, which leaves the
                        // overlay at alpha 0 and INVISIBLE.
                        AppPerformanceManager.this.mFloatingFrameLayout.setAlpha(1.0f);
                        AppPerformanceManager.this.mFloatingFrameLayout.setVisibility(View.VISIBLE);
                        activity.addContentView(AppPerformanceManager.this.mFloatingFrameLayout, AppPerformanceManager.this.mParams);
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    // Removes the overlay from this activity's content frame while it is attached,
                    // so the next started activity can take it.
                    if (AppPerformanceManager.this.mFloatingFrameLayout != null && ViewCompat.isAttachedToWindow(AppPerformanceManager.this.mFloatingFrameLayout)) {
                        ((FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content)).removeView(AppPerformanceManager.this.mFloatingFrameLayout);
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            };
        }
        return this.mLifecycleCallbacks;
    }

    private static final int Margin_bottom = 0;
    private static final int Margin_Left = 0;
    private static final int Margin_right = 0;
    private static final int Margin_Top = 300;
    private static final int RunningPeriod = 10;
    private static final int UPDATE_PERIOD = 5;
    private static ReadingTask mTask;
    private static boolean isRunnng = false;
    private int maxPeriod = 0;
    private int minPeriod = 0;
    private PerformanceDataCallback mDataCallback;
    private static List<PerformanceBean> mPerformanceDataList = new ArrayList<>();
    private Timer mTimer;
    private TextView mPerformanceView;
}
