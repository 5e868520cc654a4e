/*
 * Declares the callbacks a queue-waiting screen implements on top of LoadingView2, covering
 * dialogs, queue-count updates and queue-fetch failures, which are reported as a code plus a
 * message.
 */
package com.dalveren.bke.biz.auth.videoauth.agora.iview;

import com.dalveren.bke.lib.net.interfaces.LoadingView2;

public interface IWaitingView extends LoadingView2 {

    void updateScheduleContainer(boolean isWaitingLogin);

    void updateQueueNum(int queueCount, int defaultQueueCount);

    void showWaitDialog();

    void dismissWaitDialog();

    void showTimeoutDialog();

    void showAgetnUnavailableDialog();

    void fetchQueueErrorHappened(int code, String msg);
}
