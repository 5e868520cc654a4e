/*
 * Asks the media SDK to prepare the human-detection function. It first logs whether the function
 * is already prepared, then registers a callback that logs download progress and the final error
 * code. Preparation starts whatever the prepared state is. The method is synchronized on the
 * class, so concurrent callers start it one after another.
 */
package com.dalveren.feeds.mediapick.helper;

import com.dalveren.feeds.mediapick.util.MediaPickLog;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.function.base.FunctionBuilder;
import com.dalveren.sz.mediasdk.function.base.FunctionCallback;
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;

import java.util.LinkedList;

public class HumanDetectHelper {

    private static final String TAG = "a";

    public static synchronized void startHumanDetectPrepare() {

        boolean isHumanDetectPrepared = SSZMediaManager.getInstance().isPrepared(SSZFunctionID.HUMAN_DETECT);
        MediaPickLog.logWarning(TAG, "human detect model isPrepared " + isHumanDetectPrepared);
        FunctionBuilder fb = new FunctionBuilder();
        LinkedList<SSZFunctionID> idList = new LinkedList<>();
        idList.add(SSZFunctionID.HUMAN_DETECT);
        fb.setFunctionIds(idList); // 传入需要准备的 functionId
        // The callback only logs and reports nothing back to callers, so they cannot tell from
        // this method when the model is ready or whether preparation failed.
        fb.setCallback(new FunctionCallback() {
            @Override
            public void onProgressUpdate(float progress) {
                MediaPickLog.logInfo(TAG, "human detect model download progress " + progress);
            }

            @Override
            public void onComplete(int errCode) {
                MediaPickLog.logInfo(TAG, "human detect model download errCode " + errCode);
            }
        });
        SSZMediaManager.getInstance().startPrepare(fb);
    }
}
