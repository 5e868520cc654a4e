/*
 * Maps a step code to a route path and opens it through the calling thread's LiteRouter, passing
 * the given bundle as extras. Several codes share one path, and unknown or empty codes only log
 * and show a failure toast.
 */
package com.dalveren.bke.lib.compactmodule.router;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalveren.bke.lib.commonui.toast.ToastMessage;
import com.dalveren.bke.lib.commonui.util.ToastUtil;
import com.dalveren.bke.lib.log.Logger;

public class StateMachine {

    public static final String TAG = "StateMachine";

    /**
     * Opens the page that handles the given step code.
     */
    public static void nextSteps(Activity activity, String step, Bundle bundle) {
        Logger.i(TAG, "nextSteps:" + step);
        // Null and empty steps both land in the else branch. A switch on a null String would
        // throw, so this check has to stay in front of it.
        if (!TextUtils.isEmpty(step)) {
            switch (step) {
                case "BPST":
                case "BP":
                    // Each case rebuilds the thread's shared request, replacing any request still
                    // being assembled on this thread. A null or empty bundle adds no extras.
                    LiteRouter.get().build("n/seabank/user/verifypincode").extras(bundle).push(activity);
                    break;
                case "BSOST":
                case "BO":
                case "BEO":
                case "BSON":
                case "BSO":
                    LiteRouter.get().build("n/seabank/user/verifycode").extras(bundle).push(activity);
                    break;
                case "BFV":
                    LiteRouter.get().build("n/seabank/user/facialpage").extras(bundle).push(activity);
                    break;
                case "BPWST":
                case "BPW":
                    LiteRouter.get().build("n/seabank/user/enter_pwd").extras(bundle).push(activity);
                    break;
                case "UPW_BD":
                    LiteRouter.get().build("n/seabank/user/set_pwd").extras(bundle).push(activity);
                    break;
                default:
                    Logger.w(TAG, "unknow step:" + step + " will break porcess~");
                    ToastUtil.show(new ToastMessage("Not find this step: " + step + " !", "failure"));
                    break;
            }

        } else {
            Logger.e(TAG, "step is empty！");
            ToastUtil.show(new ToastMessage("Next step is null!", "failure"));
        }
    }


}
