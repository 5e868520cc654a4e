package com.dalveren.app.manager.notify;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.appuser.UserInfo;

/**
 * What a SET_USER_INFO post carries: the user as the server returned it after a change of the
 * account's settings (vacation mode, phone, notifications), and the id of the request that changed
 * it, so a screen can tell its own request's answer.
 */
public class HolidayModeEvent extends EventBusEvent {
    private final String requestId;
    private final UserInfo userInfo;

    public HolidayModeEvent(String requestId, UserInfo userInfo) {
        super(userInfo);
        this.requestId = requestId;
        this.userInfo = userInfo;
    }

    public String getRequestId() {
        return requestId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
