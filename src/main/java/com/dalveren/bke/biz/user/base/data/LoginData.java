/*
 * Process-wide holder for login-page state: the chosen LoginType, where the login was entered
 * from, the push scene, contract status and a first-open flag. Callers read and write it through
 * the singleton. initLoginType derives the default login type from the stored profile and config.
 * The user manager is resolved from ServiceRegistry lazily on first need.
 */
package com.dalveren.bke.biz.user.base.data;

import android.text.TextUtils;

import com.dalveren.bke.lib.config.ConfigManager;
import com.dalveren.bke.lib.data.user.constant.LoginType;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.user.IUserManager;

public class LoginData {

    public static final String TAG = LoginData.class.getSimpleName();
    /**
     * Resolved lazily by sureUserManager.
     */
    public IUserManager mUserManager;
    public LoginType type = LoginType.NORMAL;
    public String from = "";
    public String pushScene = "";
    public boolean contractStatus = true;
    /**
     * init does not reset this flag, so it survives between login flows.
     */
    public boolean isFirstOpenLoginPage = true;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile LoginData sInstance;

    public static LoginData getInstance() {
        if (sInstance == null) {
            synchronized (LoginData.class) {
                if (sInstance == null) {
                    sInstance = new LoginData();
                }
            }
        }
        return sInstance;
    }

    /**
     * Resets the per-flow fields to defaults; the user manager reference is kept.
     */
    public void init() {
        type = LoginType.NORMAL;
        from = "";
        pushScene = "";
        contractStatus = true;
    }

    public boolean getFirstOpenLoginPage() {
        return isFirstOpenLoginPage;
    }

    public void setFirstOpenLoginPage(boolean isFirst) {
        isFirstOpenLoginPage = isFirst;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getPushScene() {
        return pushScene;
    }

    public void setPushScene(String pushScene) {
        this.pushScene = pushScene;
    }

    public boolean isContractStatus() {
        return contractStatus;
    }

    public void setContractStatus(boolean contractStatus) {
        this.contractStatus = contractStatus;
    }

    public void setLoginType(LoginType loginType) {
        type = loginType;
    }

    public LoginType getLoginType() {
        return type;
    }

    public void initLoginType() {
        sureUserManager();
        // PIN wins only if the profile lists "PIN" and config enables PIN login; otherwise no user
        // id and no phone gives NORMAL, and either present gives QUICK. For example, PIN disabled
        // with a stored phone gives QUICK.
        if (mUserManager.getUserInfo().getLoginTypes().contains("PIN") && ConfigManager.getInstance().isPinLoginOpen()) {
            type = LoginType.PIN;
        } else {
            if (TextUtils.isEmpty(mUserManager.getUserId()) && TextUtils.isEmpty(mUserManager.getPhoneNo())) {
                type = LoginType.NORMAL;
            } else {
                type = LoginType.QUICK;
            }
        }
        LogFacade.debug(TAG, "initLoginType:" + type);
    }

    public IUserManager getUserManager(){
        sureUserManager();
        return mUserManager;
    }

    /**
     * Looks up the registered IUserManager once and caches it.
     */
    public void sureUserManager(){
        if(mUserManager == null){
            mUserManager = ServiceRegistry.getInstance().get(IUserManager.class);
        }
    }
}
