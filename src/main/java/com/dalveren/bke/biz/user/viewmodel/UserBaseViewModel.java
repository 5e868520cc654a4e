/*
 * Base view model for the user-flow screens. It holds the values a step receives, such as phone,
 * transaction id, scene, step and request key. setBundleData fills them from a JSON string, and
 * subclasses read them through the getters to build their requests. navigateToStep does the
 * reverse for the next step: it packs a server response into a bundle, saves a card number from
 * it, hides loading, and routes on the response step through StateMachine.
 */
package com.dalveren.bke.biz.user.viewmodel;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dalveren.bke.biz.base.mvvm.BaseModel;
import com.dalveren.bke.biz.base.mvvm.BaseViewModel;
import com.dalveren.bke.lib.compactmodule.router.StateMachine;
import com.dalveren.bke.lib.data.user.net.resp.BaseInfoResp;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.user.CardNumber;

import org.json.JSONException;
import org.json.JSONObject;

public class UserBaseViewModel<M extends BaseModel> extends BaseViewModel<M> {

    public static final String TAG = UserBaseViewModel.class.getSimpleName();

    public String phone;

    public String tranId;
    public String scene;
    public int type;
    public int remainTimes;
    public boolean onboarded;
    public String email;
    public String requestKey;
    public String step;
    public String mode;

    /**
     * Passed through unchanged: read from the bundle JSON, forwarded by navigateToStep, and given
     * to LoginHelper by SetPwdViewModel.
     */
    public String extraData;


    /**
     * Null or empty data leaves every field untouched. The opt calls do not throw, so a
     * JSONException can only come from a malformed string, and then nothing is assigned. Missing
     * keys get defaults: for {"phone":"123"}, phone is "123", mode is "4", type is 1, remainTimes
     * is 0, onboarded is false, and the other strings are "".
     */
    public void setBundleData(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                this.phone = json.optString("phone", "");
                this.tranId = json.optString("tranId", "");
                this.scene = json.optString("scene", "");
                this.step = json.optString("step", "");
                this.email = json.optString("email", "");
                this.mode = json.optString("mode", "4");
                this.requestKey = json.optString("requestKey", "");
                this.onboarded = json.optBoolean("onboarded", false);

                String uid = json.optString("uid", "");
                this.remainTimes = json.optInt("remainTimes", 0);
                this.type = json.optInt("type", 1);
                String sUid = json.optString("shopeeUid", "");
                String sPhone = json.optString("shopeePhone", "");


                this.extraData = json.optString("extraData", "");
            } catch (JSONException e) {
                LogFacade.warn(TAG, "setBundleData error:" + Log.getStackTraceString(e));
            }
        }
    }

    public String getRequestKey() {
        return requestKey;
    }

    public String getScene() {
        return scene;
    }


    public int getType() {
        return type;
    }

    public boolean isOnboarded() {
        return onboarded;
    }

    public String getEmail() {
        return email;
    }

    public void setMode2(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }

    public String getPhone() {
        return phone;
    }

    public String getStep() {
        return step;
    }


    public String getTranId() {
        return tranId;
    }

    public int getRemainTimes() {
        return remainTimes;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }


    public String getExtraData() {
        return extraData;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    /**
     * The shorter overloads pass "" for requestKey and softTokenSeed, and the emptiness checks
     * below then keep those keys out of the bundle.
     */
    public void navigateToStep(Activity activity, BaseInfoResp data, String tempPhoneNum) {
        navigateToStep(activity, data, tempPhoneNum, "");
    }

    public void navigateToStep(Activity activity, BaseInfoResp data, String tempPhoneNum, String requestKey) {
        navigateToStep(activity, data, tempPhoneNum, requestKey, "");
    }

    /**
     * data must be non-null, because its fields are read before any check. phone, tranId, scene
     * and step are always put. The other keys are added only when present, so a remainTimes of 0
     * or an onboarded of false adds nothing.
     */
    public void navigateToStep(Activity activity, BaseInfoResp data, String tempPhoneNum, String requestKey, String softTokenSeed) {
        Bundle bundle = new Bundle();
        bundle.putString("phone", tempPhoneNum);
        bundle.putString("tranId", data.tranId);
        bundle.putString("scene", data.scene);
        bundle.putString("step", data.step);

       saveCardNumber(data);

        if (null != data.rdExtraInfo && !TextUtils.isEmpty(data.rdExtraInfo.email)) {
            bundle.putString("email", data.rdExtraInfo.email);
        }
        if (null != data.rdExtraInfo && data.rdExtraInfo.onboarded) {
            bundle.putBoolean("onboarded", true);
        }
        if (!TextUtils.isEmpty(requestKey)) {
            bundle.putString("requestKey", requestKey);
        }
        if (data.subInfo != null && !TextUtils.isEmpty(data.subInfo.birthday)) {
            bundle.putString("birthday", data.subInfo.birthday);
        }
        if (null != data.rdExtraInfo && data.rdExtraInfo.remainTimes > 0) {
            bundle.putInt("remainTimes", data.rdExtraInfo.remainTimes);
        }
        if (!TextUtils.isEmpty(softTokenSeed)) {
            bundle.putString("softTokenSeed", softTokenSeed);
        }
        if (!TextUtils.isEmpty(extraData)) {
            bundle.putString("extraData", extraData);
        }
        // Loading is hidden before StateMachine routes on data.step with the bundle built above.
        hideLoading();
        StateMachine.nextSteps(activity, data.step, bundle);
    }

    /**
     * Prefers pan and uses baseAcctNo only when pan is empty. Nothing is saved when data or
     * rdExtraInfo is null, or when both values are empty.
     */
    public void saveCardNumber(BaseInfoResp data){
        if (null != data && null != data.rdExtraInfo) {
            if (!TextUtils.isEmpty(data.rdExtraInfo.pan)) {
                CardNumber.setCardNum(data.rdExtraInfo.pan);
            } else if (!TextUtils.isEmpty(data.rdExtraInfo.baseAcctNo)) {
                CardNumber.setCardNum(data.rdExtraInfo.baseAcctNo);
            }
        }
    }

    public String getCustomValue() {
        return null;
    }
}
