package com.ixbevo.network.gateway.log;

import android.util.Log;

import com.ixbevo.network.gateway.api.Logger2;

/**
 * The gateway's logger when the app gives none: Android's log.
 */
public class DefaultLogger implements Logger2 {
    @Override
    public void wtf(String tag, Throwable throwable) {
        Log.wtf(tag, throwable);
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
