package com.dalveren.app.util.strictmode;

import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.ixtefen.reactpush.devsupport.DevErrorHandler;

/**
 * Strict mode of the development builds. While {@link #enabled}, a guarded task that runs longer
 * than {@link #SLOW_TASK_MILLIS} or throws is reported as a soft error under its tag.
 */
public class StrictModeConfig {
    public static volatile boolean enabled;

    static final long SLOW_TASK_MILLIS = 250;

    private String tag = StrictModeConfig.class.getSimpleName();
    private long startTime;

    public void setTag(String tag) {
        this.tag = tag;
    }

    /** Forgets the start of the previous run. */
    public void prepare() {
        startTime = 0;
    }

    public void begin() {
        startTime = BBTimeHelper.currentTimeMillis();
    }

    public void end() {
        if (enabled && startTime > 0) {
            long elapsed = BBTimeHelper.currentTimeMillis() - startTime;
            if (elapsed > SLOW_TASK_MILLIS) {
                DevErrorHandler.reportSoft(tag, new RuntimeException(tag + " took " + elapsed + "ms"));
            }
        }
    }

    public void onException(Exception e) {
        if (enabled) {
            DevErrorHandler.reportSoft(tag, e);
        }
    }
}
