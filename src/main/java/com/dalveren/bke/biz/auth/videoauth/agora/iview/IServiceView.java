/*
 * Declares the callbacks that a video-call screen implements on top of LoadingView2, along with
 * the integer codes and string keys its callers share. The methods form only a contract, so the
 * implementer and caller decide which runs and in what order. The nested constants give call
 * states and finish reasons, and the top-level strings name map or extra keys.
 */
package com.dalveren.bke.biz.auth.videoauth.agora.iview;

import com.dalveren.bke.lib.net.interfaces.LoadingView2;

import java.util.HashMap;

public interface IServiceView extends LoadingView2 {

    void screenShot();

    /**
     * 是否显示当前Frame内容
     * @param show
     */
    void showFrame(boolean show);

    void stopMedia();

    void callTips(int tipType);

    void videoFinish(HashMap<String, Object> result);

    void pendingCheckResult(boolean success);

    interface States {
        int STATE_JOIN = 1;
        int STATE_JOIN_SUCCESS = 2;
    }

    /**
     * Finish reason codes run from 0 to 12 with no gaps or repeats, so each value stands for
     * exactly one reason.
     */
    interface FinishResult {
        int RESULT_CLIENT_MANUL_BACK_FINISH = 0;
        int RESULT_CLIENT_MANUL_FINISH = 1;
        int RESULT_REMOTE_USER_LEFT = 2;
        int RESULT_REMOTE_USER_ERROR = 3;
        int RESULT_CONNECT_ERROR = 4;
        int RESULT_LOCAL_UER_ERROR = 5;
        int RESULT_OTHER = 6;
        int RESULT_KICK_UP = 7;
        int RESULT_WAIT_TIMEOUT = 8;
        int RESULT_GOTO_SETTING_PAGE = 9;
        int RESULT_LEAVE_WITH_PERMISSION = 10;
        int RESULT_NOT_LOGIN = 11;
        int RESULT_PENDING_CHECK_FAIL = 12;
    }

    String EXTRA_TITLE = "title";
    String EXTRA_INCOME = "income";
    String EXTRA_BODY = "body";
    String EXTRA_ROOM_ID = "roomId";
    String EXTRA_OPEN_TIME = "openTime";

    String EXTRA_RESULT = "result";
    String EXTRA_PERMISSION_CHECK = "permissionCheck";
    String EXTRA_WAIT_TIMEOUT = "waitTimeout";
    String EXTRA_PN_TIME = "pnTime";
    String EXTRA_KEY_LOCAL_WEAK_UP = "key_local_weakup";
    /**
     * INBOUND_OPEN_TIME, INBOUND_TITLE and INBOUND_BODY hold the same strings as EXTRA_OPEN_TIME,
     * EXTRA_TITLE and EXTRA_BODY, so either constant reads or writes the same map entry.
     */
    String INBOUND_OPEN_TIME = "openTime";
    String INBOUND_TITLE = "title";
    String INBOUND_BODY = "body";
    String INBOUND_URL = "url";
    String INBOUND_TOKEN = "token";
    String INBOUND_CHANNEL_ID = "channelId";
    String INBOUND_APPLICATION_ID = "applicationId";
    String INBOUND_PENDING_MINUTE = "pendingPickUpDurationMinute";
    String EXTRA_FROM_NORMAL_PN = "fromNormalPn";
    String EXTRA_NEED_SHOW_NORMAL_PN = "needShowNormalPN";

}
