/*
 * Turns engine events into integer-coded messages on the given Looper and replays them, in arrival
 * order, to an EngineListener and an optional ProgressReporter. The post methods can be called
 * from any thread because Handler messages are queued. handleMessage then runs on the looper's
 * thread, so the flags and the start time are only touched there. Completion needs both the 105
 * and 106 messages, in either order: the second one stops the reporter and passes onComplete the
 * milliseconds since the 100 message.
 */
package com.dalveren.sz.videoengine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.dalveren.sz.videoengine.contracts.ProgressReporter;

public class EngineHandler extends Handler {
    private EngineListener listener;
    private ProgressReporter controller;
    /**
     * Neither flag is ever cleared, so another 105 or 106 after both are set calls onComplete
     * again.
     */
    private boolean rendering;
    private boolean finished;
    private long startTimeMs;

    public EngineHandler(Looper looper, EngineListener listener, ProgressReporter controller) {
        super(looper);
        this.listener = listener;
        this.controller = controller;
    }

    // Completes only once both the rendering and the finished signal have arrived.
    private void tryStop() {
        if (rendering && finished) {
            if(controller != null){
                controller.stop();
            }
            // Example: a start taken at 5000 ms and the second flag set at 12500 ms gives
            // onComplete(7500).
            listener.onComplete(SystemClock.elapsedRealtime() - startTimeMs);
        }
    }

    public void postRelease() {
        obtainMessage(111).sendToTarget();
    }

    public void postRendering() {
        obtainMessage(105).sendToTarget();
    }

    public void postStart() {
        obtainMessage(100).sendToTarget();
    }

    public void postError(SSZMediaLibException exp) {
        obtainMessage(101, exp).sendToTarget();
    }

    public void postProgress(int progress) {
        obtainMessage(108, progress, 0).sendToTarget();
    }
    public void postFinished(){
        obtainMessage(106).sendToTarget();
    }


    @Override
    public void handleMessage(Message msg) {
        // Without a listener every message is dropped, including 105, 106 and 111, so the reporter
        // is never updated or stopped.
        if (listener == null) {
            return;
        }
        switch (msg.what) {
            case 100: {
                listener.onEngineStart();
                // The start time is taken after onEngineStart returns, so the listener's own start work
                // is not counted. If 100 never arrives, startTimeMs stays 0.
                startTimeMs = SystemClock.elapsedRealtime();
                break;
            }

            case 101: {
                listener.onError((SSZMediaLibException) msg.obj);
                break;
            }

            case 105: {
                rendering = true;
                if (controller != null) {
                    controller.reportProgress(1);
                }
                tryStop();
                break;
            }
            case 106: {
                finished = true;
                if (controller != null) {
                    controller.reportProgress(2);
                }
                tryStop();
                break;
            }
            case 108: {
                listener.onProgress(msg.arg1);
                break;
            }
            case 111: {
                if(controller != null){
                    controller.reportProgress(3);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

}
