/*
 * Routes each log level of the core's LogPrinter to the matching method of the host logging
 * library, passing tag, message and throwable through unchanged.
 */
package com.dalveren.bke.biz.sdk.implement;

import com.dalveren.bke.lib.log.LogPrinter;
import com.dalveren.shopeexlog.config.ShopeeLog;

public class LogHandler implements LogPrinter {

    @Override
    public void logI(String tag, String msg, Throwable tr) {
        ShopeeLog.info(tag,msg,tr);
    }

    @Override
    public void logE(String tag, String msg, Throwable tr) {
        ShopeeLog.error(tag,msg,tr);
    }

    @Override
    public void logD(String tag, String msg, Throwable tr) {
        ShopeeLog.debug(tag,msg,tr);
    }

    @Override
    public void logW(String tag, String msg, Throwable tr) {
        ShopeeLog.warn(tag,msg,tr);
    }

    public void logF(String tag, String msg, Throwable tr) {
    }

    @Override
    public void logV(String tag, String msg, Throwable tr) {
        ShopeeLog.verbose(tag,msg,tr);
    }
}
