/*
 * Forwards each log record to Android logcat, choosing Log.v, d, i, w or e to match the priority
 * and passing the tag, message and throwable through.
 */
package com.dalveren.sszrtc.utils.interfaces;

import android.util.Log;

import com.dalveren.sszrtc.interfaces.LogListener;

public final class LogcatHandler implements LogListener {
    @Override
    public void handleLog(int priority, String tag, String msg, Throwable tr) {
        // A priority that matches no case, such as Log.ASSERT, falls through the switch and
        // nothing is written.
        switch (priority) {
            case Log.VERBOSE:
                Log.v(tag, msg, tr);
                break;
            case Log.DEBUG:
                Log.d(tag, msg, tr);
                break;
            case Log.INFO:
                Log.i(tag, msg, tr);
                break;
            case Log.WARN:
                Log.w(tag, msg, tr);
                break;
            case Log.ERROR:
                Log.e(tag, msg, tr);
                break;
        }
    }
}
