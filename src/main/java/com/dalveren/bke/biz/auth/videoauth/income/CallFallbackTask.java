/*
 * Delayed check that IncomingCallManager.handlePush posts 1.5 s after it starts the jump to the
 * video call page. If the ringing flag is still set, CallActivityWatcher never saw the video
 * activity created. In that case it falls back to a full-screen call notification and a looping
 * ringtone. It then schedules a 60 s timeout that silences the ring and swaps the alert for an
 * ordinary notification. If the flag is already cleared, it only logs.
 */
package com.dalveren.bke.biz.auth.videoauth.income;

import android.app.NotificationManager;
import android.content.Context;

import com.dalveren.bke.lib.log.LogFacade;

public class CallFallbackTask implements Runnable {

    public final IncomingCallManager notifier;
    public final Context context;
    public final String title;
    public final String body;
    public final String roomId;
    public final int notificationId;
    public final NotificationManager notificationManager;

    public CallFallbackTask(IncomingCallManager notifier, Context context, String title, String body, String roomId, int notificationId, NotificationManager notificationManager) {
        this.notifier = notifier;
        this.context = context;
        this.title = title;
        this.body = body;
        this.roomId = roomId;
        this.notificationId = notificationId;
        this.notificationManager = notificationManager;
    }

    @Override
    public void run() {
        // 1.5s 内未打开视频通话页面， 则展示通知、播铃声， 启动定时器
        if (IncomingCallManager.isRinging(notifier)) {
            LogFacade.debug(IncomingCallManager.TAG, "can't open video call directly");
            notifier.showNotification(context, title, body, roomId, notificationId,true);
            IncomingCallManager.playRingtone(notifier,context);
            // Posted on the manager's shared handler, so CallActivityWatcher's
            // removeCallbacksAndMessages(null) also cancels this timeout if the call page opens
            // within the 60 s.
            IncomingCallManager.getHandler(notifier).postDelayed(new Runnable() {
                @Override
                public void run() {
                    IncomingCallManager.setRinging(notifier,false);
                    IncomingCallManager.stopRingtone(notifier);
                    notificationManager.cancel(notificationId);
                    // The replacement uses id 2 with needShowNormalPn false, so it is a
                    // default-priority tap-to-open entry rather than a full-screen call, and it
                    // leaves id 1's slot free.
                    notifier.showNotification(context, title, body, roomId, 2,false);
                    // 60s后，自动取消通知
                }
            }, 60 * 1000);
        } else {
            LogFacade.debug(IncomingCallManager.TAG, "has open video call directly");
        }
    }
}
