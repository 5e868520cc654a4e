/*
 * Forwards each log callback received through LogListener to LogFacade. The facade method is
 * picked to match the Android Log priority, and tag, message and throwable are passed on
 * unchanged.
 */
package com.dalveren.bke.biz.auth.videoauth.agora.utils;

import android.util.Log;

import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.sszrtc.interfaces.LogListener;

public final class SdkLogBridge implements LogListener {

    @Override
    public void handleLog(int level, String tag, String log, Throwable e) {
        // Levels are compared with android.util.Log constants. Any other value, such as
        // Log.ASSERT, matches no case, and the message is dropped.
        switch (level) {
            case Log.ERROR:
                LogFacade.errorWithThrowable(tag, log, e);
                break;
            case Log.WARN:
                LogFacade.warnWithThrowable(tag, log, e);
                break;
            case Log.INFO:
                LogFacade.infoWithThrowable(tag, log, e);
                break;
            case Log.DEBUG:
                LogFacade.debugWithThrowable(tag, log, e);
                break;
            case Log.VERBOSE:
                LogFacade.verboseWithThrowable(tag, log, e);
                break;
            default:
                break;
        }
    }
}
