/*
 * Requests a location fix right away, then keeps requesting one every 15 seconds from a dedicated
 * background looper thread. run makes the first request and calls initHandler, which creates the
 * thread and handler once and posts the first delayed message. Each delivered message requests
 * again and reposts itself.
 */
package com.dalveren.bke.biz.sdk.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dalveren.bke.lib.data.user.LocationHelper;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.utils.util.MainHandler;

public class InitLocationTask{

    public static final String TAG = "InitLocationTask";

    public static final String NAME = "InitLocation";
    /**
     * 定位时间默认 15s
     */
    public static final long HANDLE_TIME = 15 * 1000L;

    /**
     * 定位回调消息
     */
    public static final int MSG_LOCATION = 1;

    public HandlerThread handlerThread;

    public Handler handler;

    private void initHandler() {
        if (handlerThread == null) {
            // The thread is created only when absent, so a repeated run reuses the same thread
            // instead of starting another, though it still makes one immediate request.
            handlerThread = new MainHandler.NamedThread("location-thread");
            handlerThread.start();
        }
        if (handler == null) {
            handler = new MainHandler.LooperHandler(handlerThread.getLooper()) {

                @Override
                public void dispatchMessage(Message msg) {
                    LogFacade.debug(TAG, "handleMessage: get new location");
                    if (msg.what == MSG_LOCATION) {
                        LocationHelper.getInstance().requestLocation();
                        // Reposting inside the handler keeps the cycle going, and nothing in this
                        // class removes these pending messages.
                        handler.sendEmptyMessageDelayed(MSG_LOCATION, HANDLE_TIME);
                    }
                    super.dispatchMessage(msg);
                }
            };
            handler.sendEmptyMessageDelayed(MSG_LOCATION, HANDLE_TIME);
        }
    }

    public void run() {
        LocationHelper.getInstance().requestLocation();
        initHandler();
    }
}
