/*
 * Runs the post-login sequence. It saves the soft-token seed and biometric key for the current
 * user, initialises and fetches config at level 1, starts token refresh and long polling, and
 * posts RegisterSuccess after a registration. It then checks that the "seabank" RN bundle is
 * installed, downloading it and checking again if not, before openTargetPage routes to the
 * destination carried in the JSON extras. Native "n/seabank" destinations open directly, with the
 * video verification page going through IncomingCallManager; any other destination goes through
 * the RN middle page. In both cases LoginUtil's loginRunable is scheduled afterwards. The RN check
 * and routing are skipped silently when AdapterCore has no dynamicFeatureHandler.
 */
package com.dalveren.bke.biz.user.helper;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dalveren.bke.biz.auth.videoauth.income.IncomingCallManager;
import com.dalveren.bke.lib.biometric.utils.BioKeyMap;
import com.dalveren.bke.lib.compactmodule.router.utils.RouterUtils;
import com.dalveren.bke.lib.compactmodule.util.LoginUtil;
import com.dalveren.bke.lib.config.ConfigManager;
import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.data.user.SofttokenManager;
import com.dalveren.bke.lib.data.user.net.longpolling.PollingManager;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.event.RegisterSuccess;
import com.dalveren.bke.lib.toolkit.user.IUserManager;
import com.dalveren.bke.lib.utils.util.MainHandler;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class LoginHelper {
    public static final String TAG = "b";

    public static LoginHelper getInstance() {
        return LoginHelperHolder.getInstance();
    }

    public static class LoginHelperHolder {

        public static final LoginHelper INSTANCE = new LoginHelper();

        public static LoginHelper getInstance() {
            return INSTANCE;
        }
    }

    public LoginHelper() {
    }

    /**
     * 登录成功回调
     * @param activity activity
     * @param extraData 跳转参数（JSON）
     */
    public void loginSuccess(Activity activity,String phoneNo,String extraData){
        // The plain login path: identical to handleLoginSuccess except that no RegisterSuccess
        // event is posted.
        handleLoginSuccess(activity,phoneNo,false,extraData);
    }

    public void handleLoginSuccess(Activity activity,String phoneNo,boolean isRegisrer, String extraData) {
        // Logs only whether the phone number and extras are empty, not their values.
        LogFacade.debug(TAG,"loginSuccess "+"token:"+ TextUtils.isEmpty(phoneNo) +"   "+"isRegister:"+isRegisrer+"   "+"extraData:"+TextUtils.isEmpty(extraData));
        IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);
        // Phone and user id are read from the registered IUserManager, not from the phoneNo
        // argument.
        SofttokenManager.saveSeed(userManager.getPhoneNo(), userManager.getUserId());
        BioKeyMap.onLoginSuccess(userManager.getUserId());
        ConfigManager.getInstance().initConfig(1);
        ConfigManager.getInstance().fetchConfig(1);
        // The interval is overridden only when the high config exists and its refresh time is
        // positive; it is set before startRefresh so the first schedule already uses it.
        if (ConfigManager.getInstance().getHighConfig() != null && ConfigManager.getInstance().getHighConfig().banking_sdk_auth_config.token_refresh_time > 0) {
            RefreshTokenManager.getInstance().setTimeInterval(ConfigManager.getInstance().getHighConfig().banking_sdk_auth_config.token_refresh_time);
        }
        RefreshTokenManager.getInstance().startRefresh();
        PollingManager.getInstance().startPolling();
        if (isRegisrer){//注册成功回调后
            EventBus.getDefault().post(new RegisterSuccess());
        }
        LogFacade.debug(TAG,"login success activity:"+activity);
        // Continues asynchronously; navigation happens in the RN status callback.
        checkRnBundleStatus(activity,extraData,isRegisrer);
    }

    public final void checkRnBundleStatus(Activity activity,String paramsData ,boolean isRegister) {
        if (AdapterCore.getInstance().dynamicFeatureHandler != null)
            AdapterCore.getInstance().dynamicFeatureHandler.getRNBundleStatues("seabank", installed -> onRnBundleChecked(activity,paramsData,isRegister ,installed));
    }

    private void onRnBundleChecked(Activity activity, String paramsData, boolean isRegister,boolean rnBundleInstalledDone) {
        if (rnBundleInstalledDone) {
            LogFacade.debug(TAG, "rn bundle has installed");
            openTargetPage(activity,paramsData,isRegister);
        } else {
            LogFacade.debug(TAG, "rn bundle has not installed");
            downloadRnBundles(activity,paramsData, isRegister);
        }
    }


    public final void downloadRnBundles(Activity activity, String paramsData, boolean isRegister) {
        if (AdapterCore.getInstance().dynamicFeatureHandler != null)
            AdapterCore.getInstance().dynamicFeatureHandler.downloadRNBundles("seabank", rnBundleDownloadedDone ->  onRnBundleDownloaded(activity,paramsData,isRegister , rnBundleDownloadedDone));
    }

    /**
     * A successful download leads back to a status check rather than straight to the page, giving
     * check, download, check until the bundle reports installed or a download fails. A failure is
     * only logged and no page is opened.
     */
    private void onRnBundleDownloaded(Activity activity, String paramsData, boolean isRegister, boolean rnBundleDownloadedDone) {
        if (rnBundleDownloadedDone) {
            checkRnBundleStatus(activity,paramsData,isRegister);
        } else {
            LogFacade.debug(TAG, "download rn bundle Failed");
        }
    }

    public final void openTargetPage(Activity activity,String paramsData,boolean isRegister){
        Bundle routerNativeBundle = new Bundle();
        // paramsDataBundle从paramsData中取得bundle数据。
        if (!TextUtils.isEmpty(paramsData)) {
            // A null or empty result adds nothing, leaving the native bundle empty.
            Bundle paramsDataBundle = RouterUtils.getBundleFromJsonObject(paramsData);

            //paramsData可能里面没有数据，此时paramsDataBundle为空，此时不塞入。若paramsDataBundle不为空则塞入routerNativeBundle中。
            if (paramsDataBundle != null && !paramsDataBundle.isEmpty()) {
                routerNativeBundle.putAll(paramsDataBundle);
            }
        }

        //构造routerRnBundle
        JsonObject routerRnBundle = new JsonObject();
        // The native bundle travels to the RN side as a JSON string under "params", alongside a
        // fixed enterType of 3 and the register flag.
        routerRnBundle.addProperty("params", RouterUtils.getJsonObjectFromBundle(routerNativeBundle).toString());
        routerRnBundle.addProperty("enterType", 3);
        routerRnBundle.addProperty("isRegistry",isRegister);

        // LoginUtil is given the activity before its loginRunable is scheduled below.
        LoginUtil.get().setActivity(activity);
        // 目标页为原生页面时直接跳转，否则经由 MIDDLE_PAGE
        if (routerNativeBundle.containsKey("__s_page__") && routerNativeBundle.getString("__s_page__").startsWith("n/seabank")) {
            String routerPage = routerNativeBundle.getString("__s_page__");
            if (routerPage.equals("n/seabank/auth/videoverificationlive")){
                LogFacade.debug(TAG,"Login success jump to video call page by native:" + routerPage);
                Map<String,String> hashMap = new HashMap<>();
                // The push handler takes string values only, so non-string bundle values are
                // converted with toString.
                for (String key : routerNativeBundle.keySet()) {
                    if (routerNativeBundle.get(key) instanceof String){
                        hashMap.put(key, (String) routerNativeBundle.get(key));
                    }else{
                        hashMap.put(key, routerNativeBundle.get(key).toString());
                    }
                }
                IncomingCallManager.getInstance().handlePush(SdkConfig.getInstance().getContext(), hashMap);
            }else{
                LogFacade.debug(TAG,"Login success jump to target page by native:" + routerPage);
                AdapterCore.getInstance().abstractRouterAdapterHandler.push(activity,
                        routerPage, RouterUtils.getJsonObjectFromBundle(routerNativeBundle));
            }
            LogFacade.debug(TAG,"postDelayed 1000 to beforeDismiss");
            // A native target gets 1000 ms before loginRunable runs; the middle-page path below
            // waits 11000 ms.
            MainHandler.HANDLER.postDelayed(LoginUtil.get().loginRunable, 1000L);
        } else {
            LogFacade.debug(TAG,"Login success jump to target page by MIDDLE_PAGE.");
            AdapterCore.getInstance().abstractRouterAdapterHandler.push(activity, "rn/@shopee-rn/seabank/MIDDLE_PAGE", routerRnBundle);
            LogFacade.debug(TAG,"postDelayed 11000 to beforeDismiss");
            MainHandler.HANDLER.postDelayed(LoginUtil.get().loginRunable, 11000L);

        }
    }

}
