/*
 * Turns one NotificationData into a NotificationCompat builder, taking the channel and sound from
 * the data's sound type. When the data carries image paths, the images are fetched on bolts
 * background tasks while the calling thread waits. The results decide between a big-picture layout
 * and a big-text layout with an optional icon. createBuilder stores the context and image paths in
 * fields, and the loader callables read them from there. Protected hooks let subclasses change the
 * text, common settings and sound.
 */
package com.dalveren.app.pushnotification.notificationui.single;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import bolts.Task;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.manager.AppStateManager;
import com.dalveren.app.pushnotification.NotificationChannelHelper;
import com.dalveren.app.pushnotification.NotificationData;
import com.dalveren.app.pushnotification.NotificationUtils;
import com.dalveren.app.pushnotification.notificationui.group.GroupSoundHelper;
import com.dalveren.app.util.ImageLoaderUtil;
import com.dalveren.core.imageloader.RequestBuilder;

import java.util.concurrent.Callable;

public class SingleNotificationBuilder {
    /**
     * 10^9 is below Integer.MAX_VALUE, so the time-based request code taken modulo this value
     * always fits in an int.
     */
    private static final double groupIdRange = Math.pow(10, 9);

    protected final NotificationData notificationData;
    private Context context;
    private String imageUrl;
    private String smallImageUrl;



    /**
     * Reads the context and imageUrl fields that createBuilder sets before running it. The path is
     * appended to a fixed base URL, and any load failure yields null.
     */
    private Callable<Bitmap> largeImageLoader = new Callable<Bitmap>() {
        @Override
        public Bitmap call() throws Exception {
            Bitmap transformedBitmap = null;
            try {
                RequestBuilder<Bitmap> requestBuilder = ImageLoaderUtil.getShopeeImageLoader2().with(context)
                        .asBitmap();
                requestBuilder.loadString("https://images.example/file/" + imageUrl);

                // getResult fetches synchronously (this runs in a background task).
                transformedBitmap = requestBuilder.getResult();
            } catch (Exception e) {
                // image is optional; fall back to none
            }
            return transformedBitmap;
        }
    };

    /**
     * Works like the large loader but for smallImageUrl, and its bitmap becomes the notification's
     * large icon.
     */
    private Callable<Bitmap> smallImageLoader = new Callable<Bitmap>() {
        @Override
        public Bitmap call() throws Exception {
            Bitmap transformedBitmap = null;
            try {
                RequestBuilder<Bitmap> requestBuilder = ImageLoaderUtil.getShopeeImageLoader2().with(context)
                        .asBitmap();
                requestBuilder.loadString("https://images.example/file/" + smallImageUrl);

                // getResult fetches synchronously (this runs in a background task).
                transformedBitmap = requestBuilder.getResult();
            } catch (Exception e) {
                // image is optional; fall back to none
            }
            return transformedBitmap;
        }
    };

    public SingleNotificationBuilder(NotificationData data) {
        this.notificationData = data;
    }

    /**
     * Falls back to the home intent when the data carries none, so the notification always has a
     * tap target.
     */
    private Intent getIntentOrDefault(Context context) {
        Intent intent = notificationData.getIntent();
        if (intent == null) {
            intent = NotificationUtils.createHomeIntent();
        }
        return intent;
    }

    private PendingIntent createContentIntent(Context context) {
        Intent intent = getIntentOrDefault(context);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // At 1,700,000,123,456 ms the request code is 123,456. Grouped notifications made in
        // different milliseconds therefore get separate PendingIntents.
        if (notificationData.isInGroup()) {
            // time-based request code keeps intents of grouped notifications apart
            double now = System.currentTimeMillis();
            return PendingIntent.getActivity(context, (int) (now % groupIdRange), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

        }

        // Non-grouped notifications share request code 0, so this lookup matches an existing
        // PendingIntent for an equal intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);
        // Once the matched PendingIntent is cancelled, the getActivity call below creates a fresh
        // one instead of returning it.
        if (AppStateManager.isCancelPendingIntentEnabled()) {
            pendingIntent.cancel();
        }
        return PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);
    }

    public Notification buildNotification(Context context) {
        NotificationCompat.Builder builder = createBuilder(context);
        return builder.build();
    }

    protected void applyBigText(NotificationCompat.BigTextStyle bigText) {
        bigText.bigText(notificationData.getMessage());
    }

    /**
     * Used by every layout; auto-cancel removes the notification on tap, and the ticker comes from
     * getMessageText, which subclasses may override.
     */
    protected void applyCommonSettings(NotificationCompat.Builder builder, Context context) {
        builder.setSmallIcon(NotificationUtils.getLogoResId());
        builder.setColor(NotificationUtils.getPrimaryColor(context));
        builder.setContentTitle(notificationData.getTitle());
        builder.setContentText(notificationData.getMessage());
        builder.setTicker(getMessageText());
        builder.setNumber(1);
        builder.setAutoCancel(true);
    }

    protected void applyGroupSound(Context context, NotificationCompat.Builder builder) {
        GroupSoundHelper.applySoundForData(context, builder, notificationData);
    }

    /**
     * Stores the context first because the image loaders read it from the field.
     */
    public NotificationCompat.Builder createBuilder(Context context) {
        this.context = context;
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        applyBigText(bigText);

        // The same sound type selects the channel here and the builder sound set later by
        // applyGroupSound.
        int soundType = GroupSoundHelper.getSoundType(notificationData);
        String channelId = NotificationChannelHelper.getChannelId(soundType, notificationData.getDynamicRingtoneName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);

        // 2 is NotificationCompat.PRIORITY_MAX, which takes effect on Android versions before
        // notification channels.
        builder.setPriority(2);

        imageUrl = notificationData.getImageUrl();
        smallImageUrl = notificationData.getSmallImageUrl();

        if (!TextUtils.isEmpty(imageUrl) || !TextUtils.isEmpty(smallImageUrl)) {
            Bitmap largeIcon = null, smallIcon = null;
            if (!TextUtils.isEmpty(imageUrl)) {
                // The calling thread blocks until this load finishes, and the small-image load
                // runs only after it. A failed load leaves the bitmap null.
                Task<Bitmap> builderTask = Task.callInBackground(largeImageLoader);
                try {
                    builderTask.waitForCompletion();
                } catch (InterruptedException e) {
                    Logger2.d(e);
                }
                largeIcon = builderTask.getResult();
            }

            if (!TextUtils.isEmpty(smallImageUrl)) {
                Task<Bitmap> builderSmallTask = Task.callInBackground(smallImageLoader);
                try {
                    builderSmallTask.waitForCompletion();
                } catch (InterruptedException e) {
                    Logger2.d(e);
                }
                smallIcon = builderSmallTask.getResult();
            }

            // Taken only when the large image actually loaded; otherwise control falls to the
            // big-text branches below.
            if (largeIcon != null && !TextUtils.isEmpty(imageUrl)) {
                applyCommonSettings(builder, context);
                builder.setContentTitle(notificationData.getTitle());
                builder.setContentText(notificationData.getMessage());
                NotificationCompat.BigPictureStyle bigPicture = new NotificationCompat.BigPictureStyle();

                bigPicture.bigPicture(largeIcon);
                // Summary text is set only on API levels above M.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    bigPicture.setSummaryText(notificationData.getMessage());
                }

                // A loaded small image becomes the icon in both the collapsed and the expanded
                // view; otherwise both icons are cleared.
                if (smallIcon != null && !TextUtils.isEmpty(smallImageUrl)) {
                    builder.setLargeIcon(smallIcon);
                    bigPicture.bigLargeIcon(smallIcon);
                } else {
                    builder.setLargeIcon(null);
                    bigPicture.bigLargeIcon(null);
                }

                builder.setStyle(bigPicture);
                builder.setContentIntent(createContentIntent(context));
                builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                applyGroupSound(context, builder);
                return builder;
            } else if (smallIcon != null && !TextUtils.isEmpty(smallImageUrl)) {
                builder.setLargeIcon(smallIcon);
            } else {
                builder.setLargeIcon(null);
            }

            applyCommonSettings(builder, context);
            builder.setStyle(bigText);
            builder.setContentIntent(createContentIntent(context));
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            applyGroupSound(context, builder);

            return builder;
        } else {
            // With no image paths at all, the layout is plain big text without a large icon.
            builder.setLargeIcon(null);
            applyCommonSettings(builder, context);
            builder.setStyle(bigText);

            builder.setContentIntent(createContentIntent(context));
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            applyGroupSound(context, builder);

            return builder;
        }
    }

    public String getMessageText() {
        return notificationData.getMessage();
    }
}
