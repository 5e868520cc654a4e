/*
 * Singleton that pushes app-level notifications into React Native as device events. Each
 * notification method builds a Gson JsonObject with a "type" field and, for some types, a nested
 * "param" object. All of them send it under the single event name "didReceiveAppEvent", so the
 * JavaScript side tells them apart by type. sendEventToRN looks up the current React context from
 * AdapterCore's instance manager on each call, so events are dropped while React is not running.
 * Payloads reach JavaScript as JSON text.
 */
package com.dalveren.bke.lib.compactmodule.rn.event;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.JsonObject;
import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.log.Logger;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.user.IUserManager;

public class SendSendReactEventImpl implements SendReactEventInterface{

    public static final String TAG = "SendSendReactEventImpl";

    public ReactContext mContext = null;

    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully built
     * instance to other threads.
     */
    public static volatile SendSendReactEventImpl sInstance;

    public static SendSendReactEventImpl getInstance() {
        if (sInstance == null) {
            synchronized (SendSendReactEventImpl.class) {
                if (sInstance == null)
                    sInstance = new SendSendReactEventImpl();
            }
        }
        return sInstance;
    }

    /**
     * Send event to RN
     * @param eventName event name
     * @param params event args
     */
    public void sendEventToRN(String eventName, Object params) {
        Logger.info(TAG, "call sendEventToRN(" + eventName + ")");
        // With no React instance manager the event is dropped without any log entry.
        if(AdapterCore.getInstance().reactAdapterHandler.reactInstanceManager() == null){
            return;
        }
        // mContext is overwritten on every send, so a context given through setReactContext is
        // replaced here before it is used.
        mContext = AdapterCore.getInstance().reactAdapterHandler.reactInstanceManager().getCurrentReactContext();
        if (null != mContext) {
            // toString is called on params, so params must be non-null; String payloads and
            // JsonObject payloads (see sendLoginSuccessToRN) both arrive as the same JSON text.
            mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params.toString());
        }else {
            Logger.warn(TAG, "call sendEventToRN null != mContext ERROR");
        }
    }

    @Override
    public void setReactContext(ReactContext context){
        this.mContext = context;
    }

    @Override
    public void sendLinkResult(boolean result, String shopeeCode) {
        Logger.info(TAG, "result:" +result + "   code:" + shopeeCode);
        JsonObject jo = new JsonObject();
        jo.addProperty("type", "link");
        JsonObject params = new JsonObject();
        params.addProperty("result", result);
        params.addProperty("shopeeCode", shopeeCode);
        // Resulting shape, for example: {"type":"link","param":{"result":true,"shopeeCode":"X"}}.
        jo.add("param", params);
        sendEventToRN("didReceiveAppEvent", jo.toString());
    }

    /**
     * 通知环境已改变
     */
    @Override
    public void sendEnvChangedToRN() {
        JsonObject jo = new JsonObject();
        jo.addProperty("type", "envChanged");
        sendEventToRN("didReceiveAppEvent", jo.toString());
    }

    /**
     * 通知会话已超时
     */
    @Override
    public void sendSessionTimeoutToRN() {
        JsonObject jo = new JsonObject();
        jo.addProperty("type", "sessionTimeout");
        sendEventToRN("didReceiveAppEvent", jo.toString());
    }

    /**
     * 通知联系人已修改
     */
    @Override
    public void sendContactChangedToRN() {
        JsonObject jo = new JsonObject();
        jo.addProperty("type", "contactsChanged");
        sendEventToRN("didReceiveAppEvent", jo.toString());
    }

    /**
     * 通知语言已改变
     * @param language
     */
    @Override
    public void sendLanguageChangedToRN(String language) {
        JsonObject jo = new JsonObject();
        jo.addProperty("type", "languageChanged");
        jo.addProperty("data", language);
        sendEventToRN("didReceiveAppEvent", jo.toString());
    }

    /**
     * 通知登录成功
     */
    @Override
    public void sendLoginSuccessToRN(boolean isRegistry, boolean isGeneralLogin) {
        JsonObject jo = new JsonObject();
        jo.addProperty("type", "login");
        JsonObject params = new JsonObject();
        // The token is read from IUserManager at send time, so the event carries whatever token
        // the user manager holds when login is reported.
        params.addProperty("shopee-banking-authorization", ServiceRegistry.getInstance().get(IUserManager.class).getToken());
        // isRegistry is sent as 1 or 0, while isGeneralLogin stays a JSON boolean.
        params.addProperty("isRegistry", isRegistry ? 1 : 0);
        params.addProperty("isGeneralLogin", isGeneralLogin);
        jo.add("param", params);
        sendEventToRN("didReceiveAppEvent", jo);
    }

    /**
     * 通知注销成功
     */
    @Override
    public void sendLogoutSuccessToRN() {
        JsonObject jo = new JsonObject();
        jo.addProperty("type", "logout");
        sendEventToRN("didReceiveAppEvent", jo.toString());
    }

    /**
     * 通知BKE已生物识别数据失效
     */
    @Override
    public void sendBiometricInvalidToRN() {
        JsonObject jo = new JsonObject();
        jo.addProperty("type", "seabank_biometricInvalid");
        sendEventToRN("didReceiveAppEvent", jo.toString());
    }

    /**
     * 通知RN非RN页面
     */
    @Override
    public void sendRnPageNotShow(){
        JsonObject jo = new JsonObject();
        jo.addProperty("type", "rnPageNotShow");
        sendEventToRN("didReceiveAppEvent", jo.toString());
    }

    /**
     * 通知RN 跳转login 页面
     * status:open
     * close
     */
    @Override
    public void sendLoginPageStatusToRN(boolean isShow) {
        JsonObject jo = new JsonObject();
        jo.addProperty("type", "loginPageStatus");
        JsonObject params = new JsonObject();
        // The boolean becomes the string "open" or "close", so the listener receives, for example,
        // {"type":"loginPageStatus","param":{"status":"open"}}.
        params.addProperty("status", isShow ? "open" : "close");
        jo.add("param", params);
        sendEventToRN("didReceiveAppEvent", jo);
    }
}
