package com.dalveren.app.application.shopeetask;

import static org.junit.Assert.assertTrue;

import com.dalveren.app.start.StartApp;
import com.dalveren.shopeexlog.config.XlogConfig;
import com.dalveren.sz.loguploader.LiveLogManager;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The app's start readies the SDKs' log manager: the log writer has its context and folder. */
@RunWith(StartApp.Runner.class)
public class ThirdPartySdkTaskTest {

    @Test
    public void theStartPreparesTheSdkLogs() {
        assertTrue(LiveLogManager.isInitialized());
        assertTrue(XlogConfig.getInstance().getLogDir().endsWith("/splvsdk"));
    }
}
