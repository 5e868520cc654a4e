package com.dalveren.app.pushnotification.notificationui.stacked;

import androidx.core.app.NotificationCompat;

import com.dalveren.app.pushnotification.NotificationData;
import com.dalveren.app.pushnotification.notificationui.single.SingleNotificationBuilder;
import com.dalveren.co.R;
import com.ixtefen.android.appkit.tools.ResourceHelper;

import java.util.List;

/**
 * A notification that stands for several of one thread (before Android N, where there are no
 * groups): the newest one's title, all their messages in the expanded text, newest first, and
 * their count as summary.
 */
public class StackedNotificationBuilder extends SingleNotificationBuilder {
    private final List<NotificationData> olderNotifications;
    private final int olderCount;

    public StackedNotificationBuilder(NotificationData mainNotification, List<NotificationData> olderNotifications,
                                      int olderCount) {
        super(mainNotification);
        this.olderNotifications = olderNotifications;
        this.olderCount = olderCount;
    }

    @Override
    protected void applyBigText(NotificationCompat.BigTextStyle bigText) {
        StringBuilder text = new StringBuilder(notificationData.getMessage());
        for (int i = olderNotifications.size() - 1; i >= 0; i--) {
            text.append('\n').append(olderNotifications.get(i).getMessage());
        }
        bigText.bigText(text);
        bigText.setSummaryText(ResourceHelper.getString(R.string.sp_label_num_new_message, olderCount + 1));
    }
}
