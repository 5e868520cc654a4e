/*
 * Times the app's first screen by opening and closing LaunchTracer spans from activity lifecycle
 * events. When the first activity is created, it stamps the app start time and opens three spans.
 * Start and resume each close a span and open the next, until the first pause reports everything
 * once. activityCount and reported are shared across callbacks, and destroying the last activity
 * clears reported so a later launch is timed again.
 */
package com.dalveren.alpha.alphastart;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dalveren.alpha.alphastart.aspect.LaunchTracer;

public class AppLaunchLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private boolean reported = false;

    private int activityCount = 0;

    private void reportLaunch() {
        LaunchTracer.reportTimings();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // True only while no activity exists, so a second activity opened on top does not restamp
        // the start time.
        if (activityCount == 0) {
            LaunchTracer.setAppStartTime(System.currentTimeMillis());
            markFirstActivityStart();
        }
        activityCount++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (!reported) {
            markActivityStarted();
            // finishSpans splits on '#', so this closes only homeActivityOnCreateStart, while
            // total_launch_time and First_Activity_Launch stay open.
            LaunchTracer.finishSpans("homeActivityOnCreateStart", "com/dalveren/alpha/alphastart/AlphaDataLifeCallback#onActivityStarted");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!reported) {
            markActivityResumed();
            LaunchTracer.finishSpans("First_Activity_Launch#homeActivityOnStartResume", "com/dalveren/alpha/alphastart/AlphaDataLifeCallback#onActivityResumed");
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Reports once per launch. reportTimings clears the registry, and the flag then skips
        // later start and resume marks.
        if (!this.reported) {
            reportLaunch();
            this.reported = true;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        --activityCount;
        if (activityCount == 0) {
            reported = false;
        }
    }

    private void markFirstActivityStart() {
        LaunchTracer.startSpans("First_Activity_Launch#total_launch_time#homeActivityOnCreateStart", "com/dalveren/alpha/alphastart/AlphaDataLifeCallback#firstActivityStart");
    }

    private void markActivityStarted() {
        LaunchTracer.startSpans("homeActivityOnStartResume", "com/dalveren/alpha/alphastart/AlphaDataLifeCallback#alphaActivityStarted");
    }

    private void markActivityResumed() {
        LaunchTracer.startSpans("ActivityResumeFullTime", "com/dalveren/alpha/alphastart/AlphaDataLifeCallback#alphaActivityResumed");
    }
}
