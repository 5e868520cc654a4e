/*
 * Changes notification and email preferences through a SetUserInfo message with packet type 67.
 * Each update method applies one setting to the caller's UserInfo, keeps that object and submits.
 * buildPacket then fills only pn_option, so the message carries just what getPnOption derives from
 * the updated UserInfo.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.Packet;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.protocol.action.SetUserInfo;

public class UserInfoSettingsRequest extends NetworkRequest {
    /**
     * Null until an update method runs. buildPacket dereferences it, so a submit must come through
     * one of the update methods.
     */
    private UserInfo mUserInfo;

    @Override
    protected Packet buildPacket() {
        SetUserInfo.Builder builder = new SetUserInfo.Builder();

        builder.requestid(getRequestInfo().getId())
                .pn_option(mUserInfo.getPnOption());

        return new Packet(67, builder.build().toByteArray());
    }

    /**
     * The passed UserInfo is changed before the send and stays changed; nothing here reverts it if
     * the request fails.
     */
    public void updateAllowAllNoti(UserInfo userInfo, boolean allow) {
        userInfo.toggleAllowAllNoti(allow);
        mUserInfo = userInfo;
        submit();
    }

    /**
     * Each update overwrites mUserInfo, so calls on one instance send whichever UserInfo was
     * passed last, under the same RequestId.
     */
    public void updateChatsNoti(UserInfo userInfo, boolean allow) {
        userInfo.setChatsNotiOn(allow);
        mUserInfo = userInfo;
        submit();
    }

    public void updateActivityNoti(UserInfo userInfo, boolean allow) {
        userInfo.setActivityNotiOn(allow);
        mUserInfo = userInfo;
        submit();
    }


    public void updateActionRequiredNoti(UserInfo userInfo, boolean allow) {
        userInfo.setActionRequiredNotiOn(allow);
        mUserInfo = userInfo;
        submit();
    }

    public void updateSmartNoti(UserInfo userInfo, boolean allow) {
        userInfo.setSmartNotiOn(allow);
        mUserInfo = userInfo;
        submit();
    }

    public void updateWallet(UserInfo userInfo, boolean allow) {
        userInfo.setWallet(allow);
        mUserInfo = userInfo;
        submit();
    }

    public void updateOosNoti(UserInfo userInfo, boolean allow) {
        userInfo.setOOSNotiOn(allow);
        mUserInfo = userInfo;
        submit();
    }

    public void updateNotiPersonalContent(UserInfo userInfo, boolean allow) {
        userInfo.setNotiPersonalContent(allow);
        mUserInfo = userInfo;
        submit();
    }

    public void updateNotiRating(UserInfo userInfo, boolean allow) {
        userInfo.setNotiRating(allow);
        mUserInfo = userInfo;
        submit();
    }

    public void updateNotiShopeePromotion(UserInfo userInfo, boolean allow) {
        userInfo.setNotiShopeePromotionOn(allow);
        mUserInfo = userInfo;
        submit();
    }

    public void updateNotiShopeeFood(UserInfo userInfo, boolean allow){
        userInfo.setNotiShopeeFood(allow);
        mUserInfo = userInfo;
        submit();
    }

    /**
     * Email options take the same path: only pn_option goes into the message, whichever UserInfo
     * setter was called.
     */
    public void updateEmailAllNoti(UserInfo userInfo, boolean allow) {
        userInfo.setEmailAllNoti(allow);
        mUserInfo = userInfo;
        submit();
    }

    public void updateEmailPersonalised(UserInfo userInfo, boolean allow) {
        userInfo.setEmailPersonalised(allow);
        mUserInfo = userInfo;
        submit();
    }

    public void updateEmailOrder(UserInfo userInfo, boolean allow) {
        userInfo.setEmailOrder(allow);
        mUserInfo = userInfo;
        submit();
    }

    public void updateEmailNews(UserInfo userInfo, boolean allow) {
        userInfo.setEmailNews(allow);
        mUserInfo = userInfo;
        submit();
    }

    public void updateEmailList(UserInfo userInfo, boolean allow) {
        userInfo.setEmailList(allow);
        mUserInfo = userInfo;
        submit();
    }

    public void updateNotiFeedLiked(UserInfo userInfo, boolean allow) {
        userInfo.setNotiFeedLiked(allow);
        mUserInfo = userInfo;
        submit();
    }

    public void updateNotiFeedMentioned(UserInfo userInfo, boolean allow) {
        userInfo.setNotiFeedMentioned(allow);
        mUserInfo = userInfo;
        submit();
    }

    public void updateNotiFeedCommented(UserInfo userInfo, boolean allow) {
        userInfo.setNotiFeedCommented(allow);
        mUserInfo = userInfo;
        submit();
    }

}
