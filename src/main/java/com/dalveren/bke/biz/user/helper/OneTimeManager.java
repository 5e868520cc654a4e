/*
 * A lazily created singleton that caches a BaseInfoResp and shows the one-time password or PIN
 * prompt. buildOneTimeBundle packs the phone and type into a Bundle, so
 * showOneTimeDialogFromBundle can rebuild the same dialog later. The dialog appears only while the
 * SDK is neither invalidated nor logged in. Its confirm button is wired to PositiveClickListener,
 * which forwards to the OneTimeDialogCallback set on the same dialog, so confirming clears and
 * disables the cache and launches the bank app.
 */
package com.dalveren.bke.biz.user.helper;

import android.os.Bundle;
import android.widget.Button;

import com.dalveren.bke.biz.base.BaseActivity;
import com.dalveren.co.R;
import com.dalveren.bke.lib.commonui.widget.CommonDialog;
import com.dalveren.bke.lib.data.user.constant.OneTimeType;
import com.dalveren.bke.lib.data.user.net.resp.BaseInfoResp;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.SdkConfig;

public class OneTimeManager {
    public static final String TAG = "e";

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    public static volatile OneTimeManager instance;
    public BaseInfoResp cachedResp;
    /**
     * Starts enabled; once false, setOneTimeRespCache ignores every write until
     * setCacheEnabled(true) is called.
     */
    public boolean cacheEnabled = true;

    public OneTimeManager() {}

    public static OneTimeManager getInstance() {
        if (instance == null) {
            synchronized (OneTimeManager.class) {
                if (instance == null) {
                    instance = new OneTimeManager();
                }
            }
        }
        return instance;
    }

    public void setOneTimeRespCache(BaseInfoResp resp) {
        LogFacade.debug(TAG, "setOneTimeRespCache:" + cacheEnabled);
        if (cacheEnabled) {
            cachedResp = resp;
        }
    }

    public BaseInfoResp getOneTimeRespCache() {
        return cachedResp;
    }

    /**
     * 设置缓存启用标志
     * @param enabled true启用缓存，false禁用缓存
     */
    public void setCacheEnabled(boolean enabled) {
        this.cacheEnabled = enabled;
    }

    /** 构建 Bundle 的辅助方法 */
    public Bundle buildOneTimeBundle(int abnormalOneTimePassword, int abnormalOneTimePin, String phone) {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);

        // The password flag wins when both are set: (1,1) gives ONETIMEPASSWORD. With (0,0) no
        // type key is stored, so it reads back as null later.
        if (abnormalOneTimePassword == 1) {
            bundle.putSerializable("type", OneTimeType.ONETIMEPASSWORD);
        } else if (abnormalOneTimePin == 1) {
            bundle.putSerializable("type", OneTimeType.ONETIMEPIN);
        }
        return bundle;
    }

    /** 从 Bundle 重建本次弹窗 */
    public void showOneTimeDialogFromBundle(BaseActivity activity, Bundle data) {
        String phone = data.getString("phone", "");
        // A null type reaches showOneTimeDialogByType, which then shows a dialog with an empty
        // title and message.
        OneTimeType type = (OneTimeType) data.getSerializable("type");
        OneTimeManager.getInstance().showOneTimeDialogForPhone(activity, phone, type);
    }

    /**
     * 根据类型显示弹窗
     */
    public void showOneTimeDialogForPhone(BaseActivity activity, String phone, OneTimeType type) {
        showOneTimeDialogByType(activity, type);
    }

    /**
     * 根据类型显示弹窗（可单独调用）
     */
    public void showOneTimeDialogByType(BaseActivity activity, OneTimeType type) {
        // Nothing is shown once the session is invalidated or the user is already logged in.
        if (SdkConfig.getInstance().isInvalidated() || SdkConfig.getInstance().isLoggedIn()) {
            return;
        }
        activity.cancelDialog();
        String title = "";
        String message = "";
        if (type == OneTimeType.ONETIMEPASSWORD) {
            title = activity.getResources().getString(R.string.seabank_sdk_text_one_time_password_title);
            message = activity.getResources().getString(R.string.seabank_sdk_text_one_time_password_message);
        } else if (type == OneTimeType.ONETIMEPIN){
            title = activity.getResources().getString(R.string.seabank_sdk_text_one_time_pin_title);
            message = activity.getResources().getString(R.string.seabank_sdk_text_one_time_pin_message);
        }
        activity.confirmDialog = new CommonDialog.Builder(activity)
                .setTitleMsg(title)
                .setMsg(message)
                .setPositiveId(R.string.seabank_sdk_btn_jump_to_seabank)
                .build();
        // The layout's confirm button gets its own listener, which routes the click through the
        // callback set on the next line.
        Button confirmBtn = (Button) activity.confirmDialog.findViewById(R.id.btn_dialog_confirm);
        confirmBtn.setOnClickListener(new PositiveClickListener(this, activity));
        activity.confirmDialog.setCommonDialogClickCallback(new OneTimeDialogCallback(this, activity));
        activity.showConfirmDialog();
    }

}
