/*
 * Starts the true-time manager with a TimeConfig built from the builder's defaults, logging once
 * beforehand.
 */
package com.dalveren.bke.biz.sdk.task;

import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.truetime.TimeConfig;
import com.dalveren.bke.lib.toolkit.truetime.TrueTimeManager;

public class InitTimeTask{

    public static final String TAG = "InitTimeTask";

    public static final String NAME = "InitTimeTask";

    public void run() {
        LogFacade.debug(TAG, "InitTimeTask");
        // No builder setters are called, so every setting is whatever TimeConfigBuilder supplies
        // by default.
        TrueTimeManager.getInstance().start6(new TimeConfig.TimeConfigBuilder().build());
    }
}
