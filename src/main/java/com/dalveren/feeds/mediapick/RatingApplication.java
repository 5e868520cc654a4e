/*
 * An SdkApplication built around a given context. Its constructor initializes AppLog, the media
 * SDK and the shared ContextHolder, in that order, and then routes Logger2 through AppLog,
 * prefixing every message with "|Rating|". Debug and warn go to verbose, info goes to error level,
 * and error passes the throwable with its message unprefixed.
 */
package com.dalveren.feeds.mediapick;

import android.content.Context;

import com.dalveren.feeds.common.logger.Logger2;
import com.dalveren.feeds.common.logger.internal.LoggerDelegate;
import com.dalveren.sdk.application.SdkApplication;
import com.dalveren.sz.bizcommon.ContextHolder;
import com.dalveren.sz.log.AppLog;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;

public class RatingApplication extends SdkApplication {
    
    public final Context context;
    
    public RatingApplication(Context context) {
        super(context);
        this.context = context;
        AppLog.init(context);
        MediaSDKSupportLibrary.init(context);
        ContextHolder.context = context;
        
        Logger2.setLogger(new LoggerDelegate() {
            @Override
            public void debug(String s) {
                AppLog.verbose("|Rating|" + s);
            }
            
            @Override
            public void info(String s) {
                AppLog.error("|Rating|" + s);
            }
            
            @Override
            public void warn(String s1, String s2) {
                AppLog.verbose("|Rating|" + s1 + "| " + s2);
            }
            
            @Override
            public void error(Throwable throwable, String s) {
                AppLog.error(throwable, s);
            }
        }, false);
    }
    
    /**
     * Returns the context given to the constructor.
     */
    public Context getApplicationContext() {
        return context;
    }
}
