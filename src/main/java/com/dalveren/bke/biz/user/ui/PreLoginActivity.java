/*
 * Transparent launcher that takes a push payload (a JSON string under "PUSH_DATA_KEY") from the
 * starting intent or from onNewIntent and routes it. The video-verification path is flattened into
 * a string map for IncomingCallManager. Other paths go through the router adapter with pushPath
 * cleared, and a fixed RN middle page replaces any path outside "n/seabank". Empty, "{}" or
 * malformed payloads, payloads without a path, and a restart all finish the activity. finish
 * releases the login delegate, clears the current activity and starts the SDK.
 */
package com.dalveren.bke.biz.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalveren.bke.biz.auth.videoauth.income.IncomingCallManager;
import com.dalveren.bke.biz.base.BaseActivity;
import com.dalveren.co.R;
import com.dalveren.bke.biz.user.delegate.ProLoginDelegate;
import com.dalveren.bke.lib.compactmodule.router.utils.RouterUtils;
import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.SdkConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 拉起sdk页面,跳转到push页面
 */
public class PreLoginActivity extends BaseActivity {

    public static final String TAG = PreLoginActivity.class.getSimpleName();
    public ProLoginDelegate mProLoginDelegate;

    @Override
    public int getContentViewId() {
        return R.layout.seabank_sdk_activity_prelogin;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // Registered here so SDK code can reach this activity; finish resets it to null.
        SdkConfig.getInstance().setCurrentActivity(this);
        // The delegate is held only while this activity lives and is released in finish.
        mProLoginDelegate = ProLoginDelegate.getInstance().init(this.getApplication(), this);
        LogFacade.debug(TAG, "PreLoginActivity initContentView called");
        if (getIntent() != null) {
            String params = getIntent().getStringExtra("PUSH_DATA_KEY");
            LogFacade.debugFormatted(TAG, "PreLoginActivity bundle params is %s", params);
            // "{}" is rejected with empty input because an object with no keys cannot carry
            // pushPath; returning after finish keeps handleBundleData from running.
            if (TextUtils.isEmpty(params) || "{}".equals(params)) {
                LogFacade.warn(TAG, "bundle data is empty, no page to push");
                finish();
                return;
            }
            handleBundleData(params);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogFacade.debug(TAG, "---onDestroy---");
    }

    @Override
    public void setTheme() {
        this.setTheme(R.style.SeabankSdk_Theme_user_transparent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogFacade.debug(TAG, "PreLoginActivity onNewIntent called");
        if (intent != null) {
            // get message
            String params = intent.getStringExtra("PUSH_DATA_KEY");
            LogFacade.debugFormatted(TAG, "PreLoginActivity onNewIntent bundle params is %s", params);
            // An empty payload on a reused instance finishes it, even if an earlier payload was
            // already routed.
            if (TextUtils.isEmpty(params) || "{}".equals(params)) {
                LogFacade.warn(TAG, "PreLoginActivity onNewIntent bundle data is empty, no page to push");
                finish();
            } else {
                handleBundleData(params);
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        LogFacade.debug(TAG, "---onRestart---");
        // Once a pushed page closes and this invisible activity comes back, it ends instead of
        // staying on screen.
        finish();
    }

    private void handleBundleData(String bundleData) {
        try {
            // A non-object payload throws here, and a missing pushPath makes get return null so
            // getAsString throws; both reach the catch and finish.
            JsonObject jsonObject = JsonParser.parseString(bundleData).getAsJsonObject();
            String path = jsonObject.get("pushPath").getAsString();
            if (!TextUtils.isEmpty(path)) {
                if ("n/seabank/auth/videoverificationlive".equals(path)) {
                    LogFacade.debug(TAG, "process video call");

                    // 视频来电特殊处理
                    Bundle bundle = RouterUtils.getBundleFromJsonObject(bundleData);

                    Map<String, String> data = new HashMap<>();
                    // Every value becomes a string, for example an int 3 becomes "3".
                    for(String key : bundle.keySet()){
                        if(bundle.get(key) instanceof String){
                            data.put(key, (String) bundle.get(key));
                        }else {
                            data.put(key, bundle.get(key).toString());
                        }
                    }
                    // The activity is not finished on this branch; it ends later through onRestart
                    // or finish.
                    IncomingCallManager.getInstance().handlePush(SdkConfig.getInstance().getContext(), data);

                    return;
                }

                // Only the forwarded object loses its path: {"pushPath":"n/seabank/x","id":1}
                // pushes "n/seabank/x" with {"pushPath":"","id":1}.
                jsonObject.addProperty("pushPath", "");
                String realPath = path;
                // For example, "rn/foo" is routed to the middle page, which still receives the
                // whole cleared jsonObject.
                if (!path.startsWith("n/seabank")) {
                    //path非法，认为是rn通用
                    realPath = "rn/@shopee-rn/seabank/MIDDLE_PAGE";
                    Bundle bundle = new Bundle();
                    bundle.putString("params", bundleData);
                    bundle.putInt("enterType", 3);
                }
                LogFacade.debug(TAG, "router push to: " + realPath);
                // This activity stays underneath the pushed page until it is restarted.
                AdapterCore.getInstance().abstractRouterAdapterHandler.push(this, realPath, jsonObject);
            } else {
                LogFacade.warn(TAG, "bundle data not contain path, no page to push");
                finish();
            }
        } catch (Exception e) {
            LogFacade.warn(TAG, "bundle data format wrong, bundle data is:" + bundleData);
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        LogFacade.debug(TAG, "---exit---");
        // The null check means repeated finish calls release the delegate only once, but startSdk
        // still runs on every call.
        if (mProLoginDelegate != null) {
            mProLoginDelegate.onDestroy();
            mProLoginDelegate = null;
        }
        SdkConfig.getInstance().setCurrentActivity(null);
        SdkConfig.getInstance().startSdk();
    }
}
