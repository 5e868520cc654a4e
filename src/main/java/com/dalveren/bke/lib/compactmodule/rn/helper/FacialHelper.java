/*
 * Singleton that connects React Native to native facial verification. facialVerification stores
 * the promise and, on the main thread, pushes the native facial verification page. The result
 * comes back as a FacialToRNEvent on EventBus, not through onActivityResult, which only logs. The
 * constructor registers each instance with EventBus for this. facialToRNEvent parses the event
 * data into FacialData and resolves the stored promise.
 */
package com.dalveren.bke.lib.compactmodule.rn.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.log.Logger;
import com.dalveren.bke.lib.toolkit.event.FacialToRNEvent;
import com.dalveren.bke.lib.toolkit.util.GsonUtils2;
import com.dalveren.bke.lib.utils.util.ThreadUtils;
import com.dalveren.react.sdk.activity.IReactHost;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FacialHelper extends ReactBaseModuleHelper {

    public static final String TAG = "FacialHelper";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * across threads.
     */
    public static volatile FacialHelper sInstance = null;
    public static final int FACIAL_VERIFICATION = 1006;
    public PromiseResolver<FacialData> mPromise;
    public IReactHost mIReactHost;

    public static final int TYPE_NATIVE = 1;
    public static final int TYPE_RN = 2;

    public FacialHelper() {
        super();
        EventBus.getDefault().register(this);
    }

    public static FacialHelper getInstance() {
        if (sInstance == null) {
            synchronized (FacialHelper.class) {
                if (sInstance == null)
                    sInstance = new FacialHelper();
            }
        }
        return sInstance;
    }

    /**
     * Only the first host is kept and later calls are ignored; the method returns sInstance, not
     * this.
     */
    public FacialHelper setReactHost(IReactHost iReactHost) {
        if (mIReactHost == null) {
            mIReactHost = iReactHost;
        }
        return sInstance;
    }

    /**
     * MAIN thread mode delivers the event, and so resolves the promise, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void facialToRNEvent(FacialToRNEvent event) {
        switch (event.type) {
            case TYPE_NATIVE:
                Logger.info(TAG, "UPLOAD_SUCCESS:" + event.data);
                // TYPE_NATIVE skips empty data, while TYPE_RN below skips only null, so "" still
                // reaches parsing there; any other type is ignored.
                if (!TextUtils.isEmpty(event.data)) {
                    FacialData resp = GsonUtils2.fromJson(event.data, FacialData.class);
                    mPromise.resolve(resp);
                }
                break;
            case TYPE_RN:
                Logger.info(TAG, "DIALOG_POP:" + event.data);
                if (null != event.data) {
                    FacialData resp = GsonUtils2.fromJson(event.data, FacialData.class);
                    mPromise.resolve(resp);
                }
                break;
        }
    }

    /**
     * 通知原生弹框，准备人脸识别
     */
    public void facialVerification(Activity activity, String isNew, PromiseResolver<FacialData> promise) {
        Logger.debug(TAG, "facialVerification:" + promise);
        if (activity == null) {
            promise.resolve(null);
            return;
        }
        mPromise = promise;
        ThreadUtils.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                JsonObject jo = new JsonObject();
                // The type sent to the page is 2, the same value as TYPE_RN.
                jo.addProperty("type", 2);
                AdapterCore.getInstance().abstractRouterAdapterHandler.push(activity, "n/seabank/user/facial_verification", jo);
            }
        });
    }

    /**
     * 人脸识别结果回调
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Logger.debug(TAG, "onActivityResult:" + resultCode);
    }

}
